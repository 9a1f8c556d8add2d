/*
 * Click handler for the confirm button of a delete dialog on MyProjectInfoActivity: it dismisses
 * the dialog first, then calls deleteProject.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

class ConfirmDialogListener implements View.OnClickListener {
	private final Dialog dialog;
	final MyProjectInfoActivity activity;
	
	ConfirmDialogListener(MyProjectInfoActivity a, Dialog d){
		activity = a;
		dialog = d;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		
		activity.deleteProject();
	}

}
