/*
 * Stores the price unit chosen in the project screen's spinner and matches the price input to it.
 * "面议" empties and disables the input with a no-price hint, while any other unit enables it and
 * hints an example amount.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class ProjectPriceSpinnerListener implements AdapterView.OnItemSelectedListener{
	
	final PostProjectActivity activity;
	
	ProjectPriceSpinnerListener(PostProjectActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Spinner spinner = (Spinner) parent;
		activity.priceUnit = (String) spinner.getItemAtPosition(position);
		if(activity.priceUnit.equals("面议")){
			activity.priceInput.setText("");
			activity.priceInput.setHint("无价格");
			activity.priceInput.setEnabled(false);
		}else{
			activity.priceInput.setEnabled(true);
			activity.priceInput.setHint("如:50");
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
