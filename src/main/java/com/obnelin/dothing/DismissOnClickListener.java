/*
 * Back-button listener for AgreementDialog: a tap dismisses the dialog passed in at construction.
 */
package com.obnelin.dothing;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
	final AgreementDialog agreementDialog;

	DismissOnClickListener(AgreementDialog agreementDialog) {
		this.agreementDialog = agreementDialog;
	}

	@Override
	public void onClick(View v) {
		agreementDialog.dismiss();
	}
}
