/*
 * Confirm button for the category popup of the personal message screen. It closes the popup only
 * when the selected-name view holds text, and otherwise shows a toast.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.Toast;

class IntentDialogConfirmListener implements View.OnClickListener {
	final IntentDialogOpener owner;

	IntentDialogConfirmListener(IntentDialogOpener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (!owner.activity.areaNameView.getText().toString().equals("")
				&& owner.activity.areaNameView.getText().toString() != null) {
			owner.activity.cameraPopup.dismiss();
		} else {
			Toast.makeText(owner.activity.context, "您还未选择挑事类型",
					Toast.LENGTH_SHORT).show();
		}

	}
}
