/*
 * Dismiss listener with an empty callback; dismissing the dialog triggers no further action.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class SilentDismissListener implements DialogInterface.OnDismissListener {

	final UserMoreActivity activity;

	SilentDismissListener(final UserMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
