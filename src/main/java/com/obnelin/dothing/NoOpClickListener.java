package com.obnelin.dothing;

import android.content.DialogInterface;

/**
 * Dialog button handler whose onClick is empty, so a press runs no action of its own.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {
	final FinderOrderProcessingActivity activity;
	
	NoOpClickListener(FinderOrderProcessingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
