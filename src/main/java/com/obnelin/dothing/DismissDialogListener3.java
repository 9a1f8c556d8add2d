package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button: closes the dialog and does nothing else.
 */
class DismissDialogListener3 implements View.OnClickListener {
	private final Dialog dialog;
	final ProjectInfoActivity activity;
	DismissDialogListener3(ProjectInfoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
