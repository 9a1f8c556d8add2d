/*
 * Dialog button handler that opens CancelOrderActivity with the activity's current orderItem
 * stored under the "canlorderItem" key. It starts that activity for a result with request code 13,
 * so the activity's result handling must check for the same code.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class CancelOrderDialogListener implements DialogInterface.OnClickListener {

	final SupplierOrderProcessingActivity activity;

	CancelOrderDialogListener(SupplierOrderProcessingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(activity, CancelOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("canlorderItem", activity.orderItem);
		i.putExtras(bundle);
		activity.startActivityForResult(i, 13);
	}

}
