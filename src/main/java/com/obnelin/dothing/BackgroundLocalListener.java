package com.obnelin.dothing;

/**
 * "本地" of the background dialog: picks an image, which UserCenterFragment crops (request 6).
 */
class BackgroundLocalListener extends AvatarLocalListener {
	BackgroundLocalListener(UserCenterFragment fragment) {
		super(fragment, 6);
	}
}
