/*
 * Records the chosen complaint reason on the activity: reportType gets the spinner position and
 * selectedReason gets the item's text. When the selection is cleared nothing changes, so both keep
 * their last values.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class ComplaintSpinnerListener implements AdapterView.OnItemSelectedListener {

	final ReportComplaintsActivity activity;

	ComplaintSpinnerListener(ReportComplaintsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Spinner spinner = (Spinner) parent;
		activity.reportType = position;
		// The cast requires the spinner's adapter to hold String items.
		activity.selectedReason = (String) spinner.getItemAtPosition(position);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
