/*
 * Dialog button handler whose click runs no code, for a button that needs nothing beyond the
 * dialog's own handling.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final SupplierOrderProcessingActivity activity;

	NoOpDialogListener(SupplierOrderProcessingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
