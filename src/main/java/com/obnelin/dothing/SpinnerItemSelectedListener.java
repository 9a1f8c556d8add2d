/*
 * Tracks the chosen price unit and switches the price field between editable and blocked.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final ChangePensonalSection section;

	SpinnerItemSelectedListener(ChangePensonalSection section) {
		this.section = section;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		section.unitText = (String) parent.getItemAtPosition(position);
		// “面议”没有价格，清空并禁用价格输入框
		if (section.unitText.equals("面议")) {
			// Choosing 面议 clears the text and hint. Picking another unit later re-enables the
			// field but leaves both empty.
			section.priceInput.setText("");
			section.priceInput.setHint("");
			section.priceInput.setEnabled(false);
		} else {
			section.priceInput.setEnabled(true);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
