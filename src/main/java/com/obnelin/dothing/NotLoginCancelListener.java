/*
 * Negative button of the login prompt for the user-info entry; the empty click only lets the
 * dialog close.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class NotLoginCancelListener implements android.content.DialogInterface.OnClickListener {
	final UserCenterFragment fragment;

	NotLoginCancelListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
