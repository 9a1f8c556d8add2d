/*
 * Load-more step: raises pageNo before loadOrders(false) so the request asks for the next page,
 * then calls stopListLoading.
 */
package com.obnelin.dothing;

class SupplierRefreshTask implements Runnable {
 
	final IamSupplierActivity activity;

	SupplierRefreshTask(IamSupplierActivity iamSupplierActivity) {
		this.activity = iamSupplierActivity;
	}

	@Override
    public void run() {
        activity.pageNo++;
        activity.loadOrders(false);
        activity.stopListLoading();
    }
}
