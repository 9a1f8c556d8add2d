package com.obnelin.dothing;

/**
 * Passes true, so loadOrders reloads the list from page 1, then ends the list's loading state.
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
