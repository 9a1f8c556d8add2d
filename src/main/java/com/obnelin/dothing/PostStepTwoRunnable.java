/*
 * Task that, when run, posts StepTwoRunnable to the activity's handler, so loadCareerCollection
 * runs on that handler's thread.
 */
package com.obnelin.dothing;

class PostStepTwoRunnable implements Runnable {

	final UserLogin activity;

	PostStepTwoRunnable(final UserLogin activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.handler.post(new StepTwoRunnable(this));
	}
}
