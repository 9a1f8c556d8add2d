/*
 * View click handler that only dismisses the certificate popup it was built with and does nothing
 * else.
 */
package com.obnelin.dothing;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final UserCertificateActivity.CertificatePopupWindow dialog;

	CancelClickListener(
			final UserCertificateActivity.CertificatePopupWindow dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		this.dialog.dismiss();
	}
}
