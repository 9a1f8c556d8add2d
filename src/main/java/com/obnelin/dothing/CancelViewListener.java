/*
 * Negative button of the post-your-information prompt shown by UserCenterFragment; clicking it
 * does nothing beyond the dialog closing.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class CancelViewListener implements android.content.DialogInterface.OnClickListener {
    CancelViewListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    final UserCenterFragment fragment;
}
