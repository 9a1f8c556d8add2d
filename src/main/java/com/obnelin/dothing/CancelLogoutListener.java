/*
 * Negative button of the logout entry's login prompt in UserCenterFragment; the empty click just
 * lets the dialog close.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class CancelLogoutListener implements android.content.DialogInterface.OnClickListener {
    final UserCenterFragment fragment;

    CancelLogoutListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
