package com.obnelin.dothing;

import android.view.View;

/** Enables the clicking on the specified view. */
class EnableClickRunnable3 implements Runnable {
	final PostProjectActivity activity;

	/**
	 * This view's clicks are turned back on when the runnable runs.
	 */
	private final View view;

	EnableClickRunnable3(PostProjectActivity aActivity, View aView) {
		activity = aActivity;
		view = aView;
	}

	@Override
	public void run() {
		view.setClickable(true);
	}
}
