/*
 * Dialog button handler that dismisses the dialog it is clicked in; the activity it holds is not
 * used here.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

	final UserMoreActivity activity;

	CancelDialogClickListener(final UserMoreActivity activity) {
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		
			dialog.dismiss();// 关闭对话框
	}
}
