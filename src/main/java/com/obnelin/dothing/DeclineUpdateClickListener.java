/*
 * Dialog button handler that only dismisses the dialog; the activity it holds is not touched.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class DeclineUpdateClickListener implements DialogInterface.OnClickListener {

	final UserMoreActivity activity;

	DeclineUpdateClickListener(final UserMoreActivity activity) {
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
