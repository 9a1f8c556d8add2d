/*
 * Runnable that, when run, makes the view it was built with clickable again.
 */
package com.obnelin.dothing;

import android.view.View;

class SignUpEnableClickRunnable implements Runnable {
	private final View view;
	final ProjectInfoActivity activity;
	SignUpEnableClickRunnable(ProjectInfoActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		view.setClickable(true);
	}
}
