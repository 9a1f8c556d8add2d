package com.obnelin.dothing;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	final PostPersonalMessageSetion.PhotoPickerPopup dialog;

	DialogCancelListener(PostPersonalMessageSetion.PhotoPickerPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Closes the picker popup without choosing a photo.
		dialog.dismiss();
	}
}
