/*
 * Runnable that, when run, calls the activity's goToEnjoyEarnMoney.
 */
package com.obnelin.dothing;

class InitRunnable implements Runnable {
	final HelloWorld activity;
	
	InitRunnable(HelloWorld activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.goToEnjoyEarnMoney();
	}
}
