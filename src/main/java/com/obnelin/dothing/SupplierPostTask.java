/*
 * Posts a SupplierShowTask to IamSupplierActivity's static sharedHandler, so the reload runs on
 * that handler's thread.
 */
package com.obnelin.dothing;

class SupplierPostTask implements Runnable {
	SupplierPostTask(IamSupplierActivity iamSupplierActivity) {
		this.activity = iamSupplierActivity;

	}

	final IamSupplierActivity	activity;

	@Override
    public void run() {
        IamSupplierActivity.sharedHandler.post(new SupplierShowTask(this));
    }
}
