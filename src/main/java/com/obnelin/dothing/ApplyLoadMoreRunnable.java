/*
 * Advances the fragment's page number before calling loadList(false, false) and then
 * finishLoading, so the load sees the new page.
 */
package com.obnelin.dothing;

class ApplyLoadMoreRunnable implements Runnable {

	final MyApplyFragment fragment;

	ApplyLoadMoreRunnable(MyApplyFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.pageNo++;
		fragment.loadList(false,false);
		fragment.finishLoading();
	}
}
