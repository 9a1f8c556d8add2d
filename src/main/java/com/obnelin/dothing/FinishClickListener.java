/*
 * Finishes the update activity on a dialog button press; unlike DismissAndDownloadClickListener,
 * it neither dismisses the dialog nor touches the download.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final UpdateActivity activity;

    FinishClickListener(final UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int whichButton) {
        activity.finish();
    }
}
