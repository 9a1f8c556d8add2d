/*
 * Button handler for the certificate dialog: it opens the certification screen through the
 * fragment, then dismisses the dialog.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

class CertificateDialogOkListener implements View.OnClickListener {
	private final Dialog dialog;
	final ProjectListFragment f;
	CertificateDialogOkListener(ProjectListFragment f, Dialog dialog) {
		this.f = f;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		f.openCertificate();
		dialog.dismiss();
	}
}
