package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

/**
 * OK of the exit dialog: closes the dialog, then leaves the app.
 */
class LogoutConfirmListener implements View.OnClickListener {
	final EnjoyEarnMoney activity;
	
	private final Dialog dialog;
	
	LogoutConfirmListener(EnjoyEarnMoney activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
