/*
 * Dismisses the dialog, then hands control to the update activity's cancelDownload.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class DismissAndDownloadClickListener implements DialogInterface.OnClickListener {
    final UpdateActivity activity;

    DismissAndDownloadClickListener(final UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int whichButton) {
        dialog.dismiss();
        this.activity.cancelDownload();
    }
}
