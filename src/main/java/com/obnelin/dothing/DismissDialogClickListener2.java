package com.obnelin.dothing;

import android.content.DialogInterface;

/**
 * Dialog button that only dismisses the dialog; the activity is not used.
 */
class DismissDialogClickListener2 implements DialogInterface.OnClickListener {

	final UserMoreActivity activity;

	DismissDialogClickListener2(final UserMoreActivity activity) {
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
