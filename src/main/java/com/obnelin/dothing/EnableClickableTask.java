/*
 * Runnable that makes the given view clickable again when it runs, so it can be posted with a
 * delay to re-enable a control.
 */
package com.obnelin.dothing;

import android.view.View;

class EnableClickableTask implements Runnable {

 	final IntoPostActivity activity;
	private final View view;

	EnableClickableTask(IntoPostActivity intoPostActivity, View view) {
		this.activity = intoPostActivity;
		this.view = view;

	}

	@Override
	public void run()
	{
		view.setClickable(true);
	}

}
