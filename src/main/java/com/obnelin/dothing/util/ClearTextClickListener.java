/*
 * Dialog button handler that empties the given EditText on click; it keeps the
 * DateTimePickerDialog it was built for, but the click only clears the text.
 */
package com.obnelin.dothing.util;

import android.content.DialogInterface;
import android.widget.EditText;

class ClearTextClickListener implements DialogInterface.OnClickListener {
    final DateTimePickerDialog outer;
    private final EditText editText;

    ClearTextClickListener(DateTimePickerDialog pickerDialog, EditText editText){
        outer = pickerDialog;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editText.setText("");
    }
}
