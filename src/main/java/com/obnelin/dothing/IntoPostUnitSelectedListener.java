/*
 * Listens to the post screen's unit spinner. It stores the chosen item as the activity's unit and
 * switches the price input on or off to match.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class IntoPostUnitSelectedListener implements AdapterView.OnItemSelectedListener {
  	IntoPostUnitSelectedListener(IntoPostActivity intoPostActivity) {
		this.activity = intoPostActivity;
	}

	final IntoPostActivity	activity;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		Spinner spinner = (Spinner) parent;
		// The cast assumes the spinner's items are Strings.
		activity.unit = (String) spinner.getItemAtPosition(pos);
		// Choosing this unit disables the price field. Any other unit re-enables it.
		if (activity.unit.equals("\u9762\u8BAE"))
		{
			activity.priceInput.setEnabled(false);
		}
		else
		{
			activity.priceInput.setEnabled(true);
		}
	}

	/**
	 * When nothing is selected, the unit and the price field keep their previous state.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}

}
