/*
 * Dialog button handler that cancels the dialog and then closes the HelloWorld screen that showed
 * it.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnClickListener {
	final HelloWorld activity;
	
	CancelFinishListener(HelloWorld activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.cancel();
		activity.finish();
	}
}
