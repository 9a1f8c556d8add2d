package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

/**
 * OK button of the login prompt: opens the login screen, then dismisses the prompt.
 */
class TalentsLoginDialogOkListener implements View.OnClickListener {
    final TalentsFragment fragment;
    private final Dialog dialog;

    TalentsLoginDialogOkListener(TalentsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.fragment.openLogin();
        this.dialog.dismiss();
    }
}
