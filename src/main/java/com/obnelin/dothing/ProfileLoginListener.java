/*
 * Positive button of the login prompt for the user-info entry; a click opens the login screen
 * through gotoLogin.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class ProfileLoginListener implements android.content.DialogInterface.OnClickListener {
    final UserCenterFragment fragment;

    ProfileLoginListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.gotoLogin();
    }
}
