package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

/**
 * Only dismisses the dialog given at construction.
 */
class DismissDialogListener implements View.OnClickListener {
	final EnjoyEarnMoney activity;
	
	private final Dialog dialog;
	
	DismissDialogListener(EnjoyEarnMoney activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
