/*
 * Closes the dialog whichever button was pressed. Only when it was built with retry set does it go
 * on to the reset-password step, using the message given at construction.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class RetryDialogClickListener implements DialogInterface.OnClickListener {
	
	final UForgetPwdActivity activity;
	private final boolean retry;
	private final String message;
	
	RetryDialogClickListener(UForgetPwdActivity activity,
	        boolean retry,String message) {
		this.activity = activity;
		this.retry = retry;
		this.message = message;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		if (retry) {
			activity.goToResetPwd(message);
		}
		
	}
}
