/*
 * Opens a date-time picker when the attached view is clicked. The picker is built on the posting
 * screen with its date text field and shown over its date input view.
 */
package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.util.DateTimePickerDialog;

class AttachClickListener implements View.OnClickListener {
	final PostProjectActivity activity;

	AttachClickListener(PostProjectActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onClick(View v) {
		DateTimePickerDialog dialog = new DateTimePickerDialog(activity,
				activity.dateText);
		dialog.show2(activity.dateInput);
	}
}
