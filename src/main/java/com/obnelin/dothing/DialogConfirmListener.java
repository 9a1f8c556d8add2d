/*
 * On click, asks the photo picker popup's owning screen to take a photo, then dismisses that
 * popup.
 */
package com.obnelin.dothing;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener {
	final PostPersonalMessageSetion.PhotoPickerPopup dialog;

	DialogConfirmListener(PostPersonalMessageSetion.PhotoPickerPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.activity.takePhoto();
		dialog.dismiss();
	}
}
