/*
 * Negative button of the reset-password login prompt in UserCenterFragment; its click does
 * nothing, leaving the dialog to close itself.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class CancelLoginListener implements android.content.DialogInterface.OnClickListener {
    final UserCenterFragment fragment;

    CancelLoginListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
