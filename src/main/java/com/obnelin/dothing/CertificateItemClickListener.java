/*
 * Item click handler for the certificate photo grid: the cell just past the last bitmap starts
 * adding a photo, and any other cell opens that photo in CertificatePhotoActivity.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obnelin.dothing.photo.CertificatePhotoActivity;

class CertificateItemClickListener implements AdapterView.OnItemClickListener {

	final UserCertificateActivity activity;

	CertificateItemClickListener(final UserCertificateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
		// The soft keyboard is hidden first, but only if some view holds focus, since its window
		// token is needed.
		final InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        final View focus = this.activity.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
		// A position equal to the bitmap count is the cell after the last image; with two bitmaps,
		// positions 0 and 1 open photos and position 2 takes this branch.
		if (position == this.activity.bitmaps.size()) {
				
				// Adding a photo is offered only while external storage is mounted; otherwise a
				// short toast is shown.
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					this.activity.new CertificatePopupWindow(this.activity, this.activity.photoGrid);
				} else {
					Toast.makeText(this.activity.getApplicationContext(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
				}
		} else {
			final Intent intent = new Intent(this.activity, CertificatePhotoActivity.class);
			// The grid position goes in as CERTIFICATE_ID, so it must match the index in the photo
			// list.
			intent.putExtra("CERTIFICATE_ID", position);
			this.activity.startActivity(intent);
		}
	}

}
