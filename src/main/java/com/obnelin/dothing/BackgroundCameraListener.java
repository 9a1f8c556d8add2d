package com.obnelin.dothing;

/**
 * "拍照" of the background dialog: the camera writes tsercamera.jpeg, which UserCenterFragment crops (request 7).
 */
class BackgroundCameraListener extends AvatarCameraListener {
	BackgroundCameraListener(UserCenterFragment fragment) {
		super(fragment, 7);
	}
}
