/*
 * Dismiss listener for the registration activity that does nothing, so closing the dialog leaves
 * the activity running.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class NoopOnDismissListener implements DialogInterface.OnDismissListener {
    final URegisterActivity activity;

    NoopOnDismissListener(final URegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
    }
}
