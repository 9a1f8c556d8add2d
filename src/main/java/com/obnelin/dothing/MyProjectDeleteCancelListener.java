/*
 * Click handler for the cancel button of a delete dialog on MyProjectInfoActivity: it only
 * dismisses the dialog and never calls into the activity.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

class MyProjectDeleteCancelListener implements View.OnClickListener {
	private final Dialog dialog;
	final MyProjectInfoActivity activity;
	
	MyProjectDeleteCancelListener(MyProjectInfoActivity a, Dialog d){
		activity = a;
		dialog = d;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}

}
