/*
 * Click handler that dismisses a dialog, built either for the EnjoyEarnMoney activity or for the
 * UserCenterFragment.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final EnjoyEarnMoney activity;

	final UserCenterFragment fragment;
	
	private final Dialog dialog;
	
	/**
	 * Exactly one of activity and fragment is set by each constructor; the other stays null.
	 */
	DismissDialogListener(EnjoyEarnMoney activity, Dialog dialog) {
		this.activity = activity;
		this.fragment = null;
		this.dialog = dialog;
	}

	DismissDialogListener(UserCenterFragment fragment, Dialog dialog) {
		this.activity = null;
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
