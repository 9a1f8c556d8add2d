/*
 * Runnable that makes the held view clickable again when it runs.
 */
package com.obnelin.dothing;

import android.view.View;

class ClickReenabler implements Runnable {
	final BiddingProjectInfoActivity activity;
	private final View view;
	ClickReenabler(BiddingProjectInfoActivity activity,View view) {
		this.activity = activity;
		this.view=view;
	}

	@Override
	public void run() {
		view.setClickable(true);
	}
}
