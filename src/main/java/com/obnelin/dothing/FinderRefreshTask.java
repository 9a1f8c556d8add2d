/*
 * Load-more step for IamFinderFragment: raises pageNo before calling loadOrders(false), so that
 * call sees the new page, then calls stopListLoading.
 */
package com.obnelin.dothing;

class FinderRefreshTask implements Runnable {
    FinderRefreshTask(IamFinderFragment iamFinderFragment) {
		this.fragment = iamFinderFragment;
	}

	final IamFinderFragment	fragment;

	@Override
    public void run() {
        fragment.pageNo++;
        fragment.loadOrders(false);
        fragment.stopListLoading();
    }
}
