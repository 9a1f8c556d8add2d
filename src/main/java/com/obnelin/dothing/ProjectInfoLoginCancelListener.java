/*
 * Click handler for a login prompt's cancel button; it only dismisses the dialog and leaves the
 * activity untouched.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

class ProjectInfoLoginCancelListener implements View.OnClickListener {
	private final Dialog dialog;
	final ProjectInfoActivity activity;
	ProjectInfoLoginCancelListener(ProjectInfoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
