/*
 * Runnable that calls loadOrders(true) on the fragment held by its parent PostLoadRunnable.
 */
package com.obnelin.dothing;

class LoadRunnable implements Runnable {
	final PostLoadRunnable parent;
	
	LoadRunnable(PostLoadRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.fragment.loadOrders(true);
	}
}
