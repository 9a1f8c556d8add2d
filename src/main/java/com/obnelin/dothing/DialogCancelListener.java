/*
 * Dismisses the given popup window when the view it is attached to is clicked.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.PopupWindow;

class DialogCancelListener implements View.OnClickListener {
	final PopupWindow dialog;

	DialogCancelListener(PopupWindow dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
