package com.obnelin.dothing;

import android.content.DialogInterface;

/**
 * Retry of the no-network dialog: checks the network again, at most MAX_RETRY times, then
 * closes HelloWorld.
 */
class NetworkRetryListener implements DialogInterface.OnClickListener {
	final HelloWorld activity;
	
	NetworkRetryListener(HelloWorld activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		if (activity.isNetworkAvailable()) {
			activity.retryCount = HelloWorld.MAX_RETRY;
			activity.startSplashDelay();
		} else if (++activity.retryCount < HelloWorld.MAX_RETRY) {
			activity.showNetworkDialog();
		} else {
			activity.finish();
		}
	}
}
