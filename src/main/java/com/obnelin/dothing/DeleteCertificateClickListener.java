/*
 * Removes one certificate image at a fixed grid position: it drops the shared photo-viewer bitmap,
 * asks the server to delete the uploaded image, clears that index from each parallel list and
 * redraws the grid.
 */
package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.photo.CertificatePhotoActivity;

class DeleteCertificateClickListener implements View.OnClickListener {

	final UserCertificateActivity.CertificateGridAdapter adapter;
	private final int position;

	DeleteCertificateClickListener(final UserCertificateActivity.CertificateGridAdapter adapter,
			final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {

		CertificatePhotoActivity.bitmaps.remove(this.position);
		// The URL is read here, before imageUrls drops the index further down.
		this.adapter.activity.deleteImage(this.adapter.activity.imageUrls
				.get(position));
		// The bitmap is recycled to free its memory at once. All four lists must drop the same
		// index.
		this.adapter.activity.bitmaps.get(this.position).recycle();
		this.adapter.activity.bitmaps.remove(this.position);
		this.adapter.activity.imagePaths.remove(this.position);
		this.adapter.activity.imageUrls.remove(this.position);
		this.adapter.activity.uploadNames.remove(this.position);

		this.adapter.activity.refreshGrid();
	}

}
