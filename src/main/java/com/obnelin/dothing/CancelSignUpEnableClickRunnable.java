/*
 * Task that, when run, sets the given view back to clickable; it touches nothing else, including
 * the activity it holds.
 */
package com.obnelin.dothing;

import android.view.View;

class CancelSignUpEnableClickRunnable implements Runnable {
	final AppliedInfoActivity activity;
	private final View view;

	CancelSignUpEnableClickRunnable(final AppliedInfoActivity activity, final View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		this.view.setClickable(true);
	}
}
