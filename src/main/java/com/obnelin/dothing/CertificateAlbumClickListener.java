package com.obnelin.dothing;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Popup album button: picks an image from the gallery for cropping, then closes the popup.
 */
class CertificateAlbumClickListener implements View.OnClickListener {
	final UserCertificateActivity.CertificatePopupWindow dialog;

	CertificateAlbumClickListener(
			final UserCertificateActivity.CertificatePopupWindow dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		this.dialog.activity.startActivityForResult(intent, UserCertificateActivity.ALBUM_REQUEST);
		this.dialog.dismiss();
	}
}
