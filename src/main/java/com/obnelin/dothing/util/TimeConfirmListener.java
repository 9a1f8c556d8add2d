/*
 * Positive-button handler for DateTimePickerDialog: copies the dialog's latest formatted
 * selection, kept in selectedText and refreshed on every picker change, into the target EditText.
 */
package com.obnelin.dothing.util;

import android.content.DialogInterface;
import android.widget.EditText;

class TimeConfirmListener
    implements DialogInterface.OnClickListener
{

    final com.obnelin.dothing.util.DateTimePickerDialog pickerDialog;

    TimeConfirmListener( DateTimePickerDialog datetimepickerdialog,  EditText edittext)
    {
        super();
        pickerDialog = datetimepickerdialog;
        editText = edittext;
    }

    public void onClick(DialogInterface dialogInterface, int which)
    {
    	editText.setText(pickerDialog.selectedText);
    }

	private final EditText editText;
    
}
