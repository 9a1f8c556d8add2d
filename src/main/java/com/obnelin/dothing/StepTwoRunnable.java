/*
 * Posted step that calls loadCareerCollection on the activity reached through its owner.
 */
package com.obnelin.dothing;

class StepTwoRunnable implements Runnable {

	final PostStepTwoRunnable owner;

	StepTwoRunnable(final PostStepTwoRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.activity.loadCareerCollection();
	}
}
