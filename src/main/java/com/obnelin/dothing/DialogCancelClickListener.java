/*
 * A click listener that only dismisses the dialog it was given, leaving the activity it holds
 * untouched.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final TalentsInfoActivity activity;
    private final android.app.Dialog dialog;
    DialogCancelClickListener(TalentsInfoActivity activity,Dialog dialog){
        this.activity=activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
