/*
 * Positive button of the login prompt shown when a logged-out user taps logout; a click opens the
 * login screen through gotoLogin.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class LogoutLoginListener implements android.content.DialogInterface.OnClickListener {
    final UserCenterFragment fragment;

    LogoutLoginListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.gotoLogin();
    }
}
