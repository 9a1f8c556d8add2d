/*
 * Dialog confirm handler that opens the order-cancel screen with the activity's current order as a
 * serializable extra and waits for its result under request code 13.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ConfirmCancelListener implements DialogInterface.OnClickListener {
	final FinderOrderProcessingActivity activity;
	
	ConfirmCancelListener(FinderOrderProcessingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Intent intent = new Intent(activity,
				CancelOrderActivity.class);
		Bundle bundle = new Bundle();
		// The receiving screen can find the order only under this exact key.
		bundle.putSerializable("canlorderItem",
				activity.orderItem);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 13);
	}
}
