/*
 * Opens a date picker seeded with the trimmed text of validDateInput and hands that same field to
 * the dialog.
 */
package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.util.SettingsDateTimeDialog;

class PickerClickListener implements View.OnClickListener {
	final ChangePensonalSection section;

	PickerClickListener(ChangePensonalSection section) {
		this.section = section;
	}

	/**
	 * 有效期选择框，以输入框里的日期（yyyy年MM月dd日）为初始值
	 */
	@Override
	public void onClick(View view) {
		// A new dialog is built on every click, so it always starts from the field's current text.
		new SettingsDateTimeDialog(section.getActivity(),
				section.validDateInput.getText().toString().trim()).showDialog(section.validDateInput);
	}
}
