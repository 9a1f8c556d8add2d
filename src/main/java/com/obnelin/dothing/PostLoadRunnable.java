/*
 * Runnable that, when run, posts a LoadRunnable to IamFinderFragment's shared handler instead of
 * loading at once.
 */
package com.obnelin.dothing;

class PostLoadRunnable implements Runnable {
	final IamFinderFragment fragment;
	
	PostLoadRunnable(IamFinderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		IamFinderFragment.sharedHandler.post(new LoadRunnable(this));
	}
}
