/*
 * Task that, when run, posts StepOneRunnable to the activity's handler, so loadSignUpList runs on
 * that handler's thread.
 */
package com.obnelin.dothing;

class PostStepOneRunnable implements Runnable {

	final UserLogin activity;

	PostStepOneRunnable(final UserLogin activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.handler.post(new StepOneRunnable(this));
	}
}
