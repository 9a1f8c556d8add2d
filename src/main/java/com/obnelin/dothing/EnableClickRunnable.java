/*
 * Runnable that, when run, sets the view passed to its constructor clickable again.
 */
package com.obnelin.dothing;

import android.view.View;

class EnableClickRunnable implements Runnable {
	final GoToApplyActivity activity;
	
	private final View view;
	
	EnableClickRunnable(GoToApplyActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void run() {
		view.setClickable(true);
	}
}
