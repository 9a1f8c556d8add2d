package com.obnelin.dothing;

/**
 * Passes false, so loadOrders appends the next page, then ends the list's loading state.
 */
class ReloadRunnable implements Runnable {
	final IamFinderFragment fragment;
	
	ReloadRunnable(IamFinderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.loadOrders(true);
		fragment.stopListLoading();
	}
}
