package com.obnelin.dothing.util;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Cancel empties the field rather than keeping its previous text.
 */
class CancelDateClickListener implements DialogInterface.OnClickListener{
    final DateTimePickerDialog2 outer;
    private final EditText editText;
    CancelDateClickListener(DateTimePickerDialog2 activity,EditText editText){
        outer = activity;
        this.editText = editText;
    }
    public void onClick(DialogInterface dialog, int whichButton) {
        editText.setText("");
    }
}
