/*
 * Positive button of the login prompt for the reset-password entry; a click opens the login screen
 * through gotoLogin.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class ResetPwdLoginListener implements android.content.DialogInterface.OnClickListener {
    final UserCenterFragment fragment;

    ResetPwdLoginListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.gotoLogin();
    }
}
