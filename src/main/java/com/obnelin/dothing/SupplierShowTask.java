/*
 * When sharedHandler runs it, calls loadOrders(true) on the activity it reaches through its parent
 * SupplierPostTask.
 */
package com.obnelin.dothing;

class SupplierShowTask implements Runnable {
    SupplierShowTask(SupplierPostTask supplierPostTask) {
		this.parentTask = supplierPostTask;
	}

	final SupplierPostTask	parentTask;

	@Override
    public void run() {
        parentTask.activity.loadOrders(true);
    }
}
