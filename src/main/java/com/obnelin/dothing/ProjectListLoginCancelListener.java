/*
 * Cancel handler for the login dialog: it dismisses the dialog and starts nothing else.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

class ProjectListLoginCancelListener implements View.OnClickListener {
	private final Dialog dialog;
	final ProjectListFragment f;
	ProjectListLoginCancelListener(ProjectListFragment f, Dialog dialog) {
		this.f = f;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
