/*
 * Closes the login prompt and does nothing else; the fragment reference is kept but not read on
 * click.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

class LoginDialogCancelListener implements View.OnClickListener {
    final TalentsFragment fragment;
    private final Dialog dialog;

    LoginDialogCancelListener(TalentsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
