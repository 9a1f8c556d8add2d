package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel handler that closes the dialog and does nothing else.
 */
class DismissDialogListener2 implements View.OnClickListener {
	private final Dialog dialog;
	final MyProjectInfoActivity activity;
	
	DismissDialogListener2(MyProjectInfoActivity a, Dialog d){
		activity = a;
		dialog = d;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}

}
