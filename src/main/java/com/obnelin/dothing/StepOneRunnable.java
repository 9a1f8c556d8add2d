/*
 * Posted step that calls loadSignUpList on the activity reached through its owner.
 */
package com.obnelin.dothing;

class StepOneRunnable implements Runnable {

	final PostStepOneRunnable owner;

	StepOneRunnable(final PostStepOneRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.activity.loadSignUpList();
	}
}
