/*
 * Positive-button handler for DateOnlyPickerDialog that copies the dialog's selectedDate, kept
 * current by onDateChanged, into the target EditText.
 */
package com.obnelin.dothing.util;

import android.content.DialogInterface;
import android.widget.EditText;

class ConfirmDateClickListener implements DialogInterface.OnClickListener{
    final DateOnlyPickerDialog outer;
    private final EditText editText;
    ConfirmDateClickListener(DateOnlyPickerDialog activity,EditText editText){
        outer = activity;
        this.editText = editText;
    }
    public void onClick(DialogInterface dialog, int whichButton) {
        // Reads the field at click time, so the text is whatever date the picker showed last, in
        // yyyy年MM月dd日 form.
        editText.setText(outer.selectedDate);
    }
}
