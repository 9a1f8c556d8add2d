/*
 * Dismisses the dialog whose button was clicked, whatever the button.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
