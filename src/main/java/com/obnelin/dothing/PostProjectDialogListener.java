/*
 * Button handler that opens the post-project screen through the fragment, then dismisses the
 * dialog it was built with.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

class PostProjectDialogListener implements View.OnClickListener {
	private final Dialog dialog;
	final ProjectListFragment f;
	PostProjectDialogListener(ProjectListFragment f, Dialog dialog) {
		this.f = f;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		f.openPostProject();
		dialog.dismiss();
	}
}
