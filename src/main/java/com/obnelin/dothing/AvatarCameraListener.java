/*
 * Dialog option that opens the camera and sends its result back to the given fragment under a
 * request code. The one-argument constructor uses 5, and subclasses pass their own code through
 * the two-argument constructor.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * "拍照" of the avatar dialog: the camera writes tsercamera.jpeg, which UserCenterFragment crops (request 5).
 */
class AvatarCameraListener implements DialogInterface.OnClickListener {
	final UserCenterFragment fragment;
	private final int requestCode;

	AvatarCameraListener(UserCenterFragment fragment) {
		this(fragment, 5);
	}

	AvatarCameraListener(UserCenterFragment fragment, int requestCode) {
		this.fragment = fragment;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera writes the full picture to this fixed path, so each
		// capture overwrites the previous one.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
				.getExternalStorageDirectory() + "/tsercamera.jpeg")));
		// Starting from the fragment delivers the result to that fragment's onActivityResult with
		// requestCode.
		fragment.startActivityForResult(intent, requestCode);
	}
}
