/*
 * Load-more task: advances the page number, requests that page without a refresh, then calls
 * stopLoading.
 */
package com.obnelin.dothing;

class LoadMoreCollectRunnable implements Runnable {

	final UserCollectActivity activity;

	LoadMoreCollectRunnable(final UserCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.pageNo++;
		this.activity.loadTalents(false);
		this.activity.stopLoading();
	}
}
