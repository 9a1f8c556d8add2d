/*
 * Dismiss listener whose callback does nothing; the activity it holds is not used.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class NoopDismissListener implements DialogInterface.OnDismissListener {

	final UserMoreActivity activity;

	NoopDismissListener(final UserMoreActivity activity) {
		this.activity = activity;
	}

	public void onDismiss(final DialogInterface paramDialogInterface) {
	}
}
