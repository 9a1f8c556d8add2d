/*
 * Refresh task: reloads the collected talents with the refresh flag set, then calls stopLoading.
 */
package com.obnelin.dothing;

class RefreshCollectRunnable implements Runnable {

	final UserCollectActivity activity;

	RefreshCollectRunnable(final UserCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		this.activity.loadTalents(true);
		this.activity.stopLoading();

	}
}
