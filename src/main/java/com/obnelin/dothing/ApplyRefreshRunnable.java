/*
 * Reloads the fragment's list with loadList(true, false), leaving pageNo untouched, then calls
 * finishLoading.
 */
package com.obnelin.dothing;

class ApplyRefreshRunnable implements Runnable {

	final MyApplyFragment fragment;

	ApplyRefreshRunnable(MyApplyFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {

		fragment.loadList(true, false);
		fragment.finishLoading();
	}

}
