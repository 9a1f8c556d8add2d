/*
 * Dialog button that only dismisses its dialog. The stored activity is never read by onClick.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class ContinueDownloadClickListener implements DialogInterface.OnClickListener {
    final UpdateActivity activity;

    ContinueDownloadClickListener(final UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
