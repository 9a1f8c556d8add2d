/*
 * On a tap, starts the post-message screen through the fragment, then dismisses the dialog.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

class PostDialogOkListener implements View.OnClickListener {
    final TalentsFragment fragment;
    private final Dialog dialog;

    PostDialogOkListener(TalentsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.fragment.openPostMessage();
        this.dialog.dismiss();
    }
}
