/*
 * On click, builds a DateTimePickerDialog from the activity and its timeDefault, then calls show2
 * with the activity's timeInput.
 */
package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.util.DateTimePickerDialog;

class ShowPickerClickListener implements View.OnClickListener
{

	ShowPickerClickListener(IntoPostActivity intoPostActivity) {
		this.activity = intoPostActivity;
	}

	final IntoPostActivity	activity;

	@Override
	public void onClick(View v)
	{
		DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(activity, activity.timeDefault);
		dateTimePicKDialog.show2(activity.timeInput);
	}
}
