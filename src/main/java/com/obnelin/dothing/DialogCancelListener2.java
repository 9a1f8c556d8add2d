package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel in the login prompt just closes the prompt.
 */
class DialogCancelListener2 implements View.OnClickListener {
	private final Dialog dialog;
	final ProjectListFragment f;
	DialogCancelListener2(ProjectListFragment f, Dialog dialog) {
		this.f = f;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
