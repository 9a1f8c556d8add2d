/*
 * Closes the account-status prompt and does nothing else; the fragment reference is kept but not
 * read here.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

class StatusDialogCancelListener implements View.OnClickListener {
    final TalentsFragment fragment;
    private final Dialog dialog;

    StatusDialogCancelListener(TalentsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
