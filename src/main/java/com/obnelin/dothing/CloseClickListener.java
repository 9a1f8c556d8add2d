/*
 * Finishes the given update activity when a dialog button is pressed, without dismissing the
 * dialog first.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener {
    final UpdateActivity activity;

    CloseClickListener(final UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int whichButton) {
        this.activity.finish();
    }
}
