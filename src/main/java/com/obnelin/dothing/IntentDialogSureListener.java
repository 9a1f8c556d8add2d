/*
 * Confirm button for the category popup of the project posting screen. It dismisses the popup when
 * the selected-type view holds text, and otherwise shows a toast asking for a type.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.Toast;

class IntentDialogSureListener implements View.OnClickListener {
	final OpenIntentDialogListener owner;

	IntentDialogSureListener(OpenIntentDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (!owner.activity.userCityView.getText().toString().equals("")
				&& owner.activity.userCityView.getText().toString() != null) {
			owner.activity.popupWindow.dismiss();
		} else {
			Toast.makeText(owner.activity, "您还未选择挑事类型",
					Toast.LENGTH_SHORT).show();
		}

	}
}
