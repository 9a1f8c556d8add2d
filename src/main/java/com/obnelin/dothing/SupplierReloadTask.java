/*
 * Refresh step: increments the static loadCount and copies it into offset. It then calls
 * loadOrders(true) and stopListLoading. Because loadCount is static, every activity instance
 * shares it.
 */
package com.obnelin.dothing;

class SupplierReloadTask implements Runnable {
	final IamSupplierActivity	activity;

	SupplierReloadTask(IamSupplierActivity iamSupplierActivity) {
		this.activity = iamSupplierActivity;
	}

	@Override
    public void run() {
        IamSupplierActivity.loadCount++;
        activity.offset = IamSupplierActivity.loadCount;
        activity.loadOrders(true);
        activity.stopListLoading();
    }

}
