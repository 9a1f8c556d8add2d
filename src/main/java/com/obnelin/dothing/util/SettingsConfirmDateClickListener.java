/*
 * Confirm-button handler for SettingsDateTimeDialog that writes the dialog's selectedDate, kept
 * current by its onDateChanged, into the target EditText when the button is pressed.
 */
package com.obnelin.dothing.util;

import android.content.DialogInterface;
import android.widget.EditText;

class SettingsConfirmDateClickListener implements DialogInterface.OnClickListener{
    final SettingsDateTimeDialog outer;
    private final EditText editText;

    SettingsConfirmDateClickListener(SettingsDateTimeDialog activity, EditText editText){
        outer = activity;
        this.editText = editText;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        editText.setText(outer.selectedDate);
    }
}
