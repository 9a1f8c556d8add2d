package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the custom logout dialog: closes it without logging out. The fragment reference
 * is kept but unused here.
 */
class DismissDialogListener implements View.OnClickListener {
    DismissDialogListener(UserCenterFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    final UserCenterFragment fragment;
    private final Dialog dialog;
}
