/*
 * Album button shared by two photo picker popups. Each constructor picks the fragment that
 * receives the result and the request code, then onClick starts the gallery picker and closes the
 * popup.
 */
package com.obnelin.dothing;

import android.app.Fragment;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 照片选择弹窗的“相册”按钮：打开相册选图（结果回到 onActivityResult 去裁剪），然后关闭弹窗。
 */
class PhotoAlbumListener implements View.OnClickListener {
	final PopupWindow dialog;
	final Fragment fragment;
	private final int requestCode;

	PhotoAlbumListener(PostPersonalMessageSetion.PhotoPickerPopup dialog) {
		// The PostPersonalMessageSetion popup uses its activity field as the fragment, with
		// REQUEST_PICK.
		this(dialog, dialog.activity, PostPersonalMessageSetion.REQUEST_PICK);
	}

	PhotoAlbumListener(ChangePensonalSection.PhotoPickerPopup dialog) {
		// The ChangePensonalSection popup uses its section, with REQUEST_GALLERY.
		this(dialog, dialog.section, ChangePensonalSection.REQUEST_GALLERY);
	}

	private PhotoAlbumListener(PopupWindow dialog, Fragment fragment, int requestCode) {
		this.dialog = dialog;
		this.fragment = fragment;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Starting from the fragment routes the result to that fragment's onActivityResult under
		// requestCode.
		fragment.startActivityForResult(intent, requestCode);
		dialog.dismiss();
	}
}
