package com.obnelin.dothing;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * "本地" of the background dialog: picks an image, which UserCenterFragment crops (request 6).
 */
class BackgroundLocalListener implements DialogInterface.OnClickListener {
	final UserCenterFragment fragment;

	BackgroundLocalListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		fragment.startActivityForResult(intent, 6);
	}
}
