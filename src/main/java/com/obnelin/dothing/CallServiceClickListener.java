/*
 * Dialog button handler that calls the service number from the string resources directly, then
 * closes the dialog.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallServiceClickListener implements DialogInterface.OnClickListener {

	final UserMoreActivity activity;

	CallServiceClickListener(final UserMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final android.content.DialogInterface dialog,
			final int which) {
		final Uri uri = Uri
				.parse("tel:"
						+ this.activity.getResources().getString(
								R.string.ucenter_service_phone));
		final Intent intent = new Intent();
		// ACTION_CALL dials without showing the dialer, which needs the CALL_PHONE permission.
		intent.setAction("android.intent.action.CALL");
		intent.setData(uri);
		this.activity.startActivity(intent);
		dialog.dismiss();
	}
}
