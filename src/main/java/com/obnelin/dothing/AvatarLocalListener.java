/*
 * Dialog option that opens the image picker and sends the chosen image back to the fragment under
 * a request code. The one-argument constructor uses 4, and subclasses pass other codes.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * "本地" of the avatar dialog: picks an image, which UserCenterFragment crops (request 4).
 */
class AvatarLocalListener implements DialogInterface.OnClickListener {
	final UserCenterFragment fragment;
	private final int requestCode;

	AvatarLocalListener(UserCenterFragment fragment) {
		this(fragment, 4);
	}

	AvatarLocalListener(UserCenterFragment fragment, int requestCode) {
		this.fragment = fragment;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		fragment.startActivityForResult(intent, requestCode);
	}
}
