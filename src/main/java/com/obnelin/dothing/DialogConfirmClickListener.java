/*
 * A click listener that calls the activity's gotoLogin and then dismisses the dialog it was given.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {
    final TalentsInfoActivity activity;
    private final android.app.Dialog dialog;
    DialogConfirmClickListener(TalentsInfoActivity activity,Dialog dialog){
        this.activity=activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.gotoLogin();
        dialog.dismiss();
    }
}
