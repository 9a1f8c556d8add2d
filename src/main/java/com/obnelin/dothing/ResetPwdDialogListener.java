/*
 * Dialog button handler for the password reset screen. Whichever button is pressed, it dismisses
 * the dialog and then finishes the activity.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class ResetPwdDialogListener implements DialogInterface.OnClickListener {
    final UserResetPwdActivity activity;

    ResetPwdDialogListener(UserResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
