/*
 * When run, makes the stored view clickable. It can be posted to a Handler or View to make a view
 * clickable again later on the UI thread.
 */
package com.obnelin.dothing;

import android.view.View;

/** Enables the clicking on the specified view. */
class PublishEnableClickRunnable implements Runnable {
	final PostProjectActivity activity;

	private final View view;

	PublishEnableClickRunnable(PostProjectActivity aActivity, View aView) {
		activity = aActivity;
		view = aView;
	}

	@Override
	public void run() {
		view.setClickable(true);
	}
}
