/*
 * Negative-button handler for DateOnlyPickerDialog: pressing cancel empties the target EditText
 * instead of leaving its earlier date in place.
 */
package com.obnelin.dothing.util;

import android.content.DialogInterface;
import android.widget.EditText;

class CancelDateClickListener implements DialogInterface.OnClickListener{
    final DateOnlyPickerDialog outer;
    private final EditText editText;
    CancelDateClickListener(DateOnlyPickerDialog activity,EditText editText){
        outer = activity;
        this.editText = editText;
    }
    public void onClick(DialogInterface dialog, int whichButton) {
        editText.setText("");
    }
}
