/*
 * Button handler for the login dialog: it opens the login screen through the fragment, then
 * dismisses the dialog.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

class LoginDialogOkListener implements View.OnClickListener {
	private final Dialog dialog;
	final ProjectListFragment f;
	LoginDialogOkListener(ProjectListFragment f, Dialog dialog) {
		this.f = f;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		f.openLogin();
		dialog.dismiss();
	}
}
