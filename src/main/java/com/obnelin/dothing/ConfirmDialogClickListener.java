/*
 * Photo picker popup button: each click asks the popup's section to open the camera, then
 * dismisses the popup.
 */
package com.obnelin.dothing;

import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
	final ChangePensonalSection.PhotoPickerPopup dialog;

	ConfirmDialogClickListener(ChangePensonalSection.PhotoPickerPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.section.openCamera();
		dialog.dismiss();
	}
}
