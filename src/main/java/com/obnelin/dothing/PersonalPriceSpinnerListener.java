/*
 * Keeps the personal message screen's price field in step with the chosen price unit. The unit
 * text is stored on the screen. Choosing "面议" clears, re-hints and disables the price field, while
 * any other unit enables it again with an example hint.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class PersonalPriceSpinnerListener implements AdapterView.OnItemSelectedListener{
	
	final PostPersonalMessageSetion activity;
	
	PersonalPriceSpinnerListener(PostPersonalMessageSetion aActivity) {
		activity = aActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Spinner spinner = (Spinner) parent;
		activity.priceUnit = (String) spinner.getItemAtPosition(position);
		activity.priceUnit=(String) spinner.getItemAtPosition(position);//选中的项
		if(activity.priceUnit.equals("面议")){
			activity.priceEdit.setText("");
			activity.priceEdit.setHint("无价格");
			activity.priceEdit.setEnabled(false);
		}else{
			activity.priceEdit.setEnabled(true);
			activity.priceEdit.setHint("如:50");
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
