/*
 * On a tap, starts the certification screen through the fragment, then dismisses the dialog it was
 * built with.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

class CertificationDialogOkListener implements View.OnClickListener {
    final TalentsFragment fragment;
    private final Dialog dialog;

    CertificationDialogOkListener(TalentsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.fragment.openCertification();
        this.dialog.dismiss();
    }
}
