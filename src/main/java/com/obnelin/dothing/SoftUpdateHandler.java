/*
 * Receives the download thread's messages on the thread that created it: what 1 copies the
 * updater's progress into its bar, 2 starts installation, and other values are ignored.
 */
package com.obnelin.dothing;

import android.os.Handler;
import android.os.Message;

class SoftUpdateHandler extends Handler {
    final SoftUpdater updater;

	SoftUpdateHandler(final SoftUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void handleMessage(final Message msg) {
	    switch (msg.what) {
	        case 1:
	        updater.progressBar.setProgress(updater.progress);
	        break;
	        case 2:
	        updater.installApk();
	        break;
	        default:
	        break;
	    }
	}

}
