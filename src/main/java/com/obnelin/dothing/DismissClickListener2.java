package com.obnelin.dothing;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final UpdateActivity activity;

    DismissClickListener2(final UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
