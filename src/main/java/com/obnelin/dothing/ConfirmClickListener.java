/*
 * Closes a confirmation dialog shown by the registration screen, and calls exitPage only when
 * retry was true at construction.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final URegisterActivity activity;
    private final boolean retry;

    ConfirmClickListener(final URegisterActivity activity, final boolean retry) {
        this.activity = activity;
        this.retry = retry;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int whichButton) {
        dialog.dismiss();
        if (this.retry) {
            this.activity.exitPage();
        }
    }
}
