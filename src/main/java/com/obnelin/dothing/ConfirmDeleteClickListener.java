/*
 * Popup button handler that starts taking a photo through the popup's activity and then dismisses
 * the popup.
 */
package com.obnelin.dothing;

import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
	final UserCertificateActivity.CertificatePopupWindow dialog;

	ConfirmDeleteClickListener(
			final UserCertificateActivity.CertificatePopupWindow dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		this.dialog.activity.takePhoto();	
		this.dialog.dismiss();
	}
}
