/*
 * Forwards a button tap to a dismiss callback, passing the held InfoDialog as the dialog argument,
 * so a plain click runs the same handling as a dismissal.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final InfoDialog fragment;
    private final DialogInterface.OnDismissListener dismissListener;

    DialogDismissClickListener(InfoDialog fragment, DialogInterface.OnDismissListener dismissListener) {
        this.fragment = fragment;
        this.dismissListener = dismissListener;
    }

    public void onClick(View v) {
        this.dismissListener.onDismiss(this.fragment);
    }
}
