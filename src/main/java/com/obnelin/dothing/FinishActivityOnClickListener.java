/*
 * Dismisses the dialog and then finishes the UResetPwdActivity, so one press closes both the
 * dialog and the screen behind it.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class FinishActivityOnClickListener implements DialogInterface.OnClickListener {
    final UResetPwdActivity activity;

    FinishActivityOnClickListener(UResetPwdActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }

}
