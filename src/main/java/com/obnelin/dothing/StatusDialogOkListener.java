/*
 * On a tap, opens the user info screen through the fragment, then dismisses the status prompt.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

class StatusDialogOkListener implements View.OnClickListener {
    final TalentsFragment fragment;
    private final Dialog dialog;

    StatusDialogOkListener(TalentsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.fragment.openUserInfo();
        this.dialog.dismiss();
    }
}
