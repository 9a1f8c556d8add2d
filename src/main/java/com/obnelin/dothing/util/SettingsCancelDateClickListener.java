/*
 * Cancel-button handler for SettingsDateTimeDialog that empties the target EditText, so cancelling
 * clears the field rather than keeping its previous date.
 */
package com.obnelin.dothing.util;

import android.content.DialogInterface;
import android.widget.EditText;

class SettingsCancelDateClickListener implements DialogInterface.OnClickListener{
    final SettingsDateTimeDialog outer;
    private final EditText editText;
    SettingsCancelDateClickListener(SettingsDateTimeDialog activity, EditText editText){
        outer = activity;
        this.editText = editText;
    }
    public void onClick(DialogInterface dialog, int whichButton) {
        editText.setText("");
    }
}
