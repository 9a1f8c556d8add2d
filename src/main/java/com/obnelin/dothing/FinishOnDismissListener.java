/*
 * However the attached dialog closes, this sets result code 21 on the registration activity and
 * finishes it, which returns that code to the caller.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final URegisterActivity activity;

    FinishOnDismissListener(final URegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        this.activity.setResult(21);
        this.activity.finish();
    }
}
