/*
 * Click handler for a login prompt's confirm button: it asks the activity to start login, then
 * dismisses the dialog.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

class ProjectInfoLoginConfirmListener implements View.OnClickListener {
	private final Dialog dialog;
	final ProjectInfoActivity activity;
	ProjectInfoLoginConfirmListener(ProjectInfoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.goToLogin();
		dialog.dismiss();
	}
}
