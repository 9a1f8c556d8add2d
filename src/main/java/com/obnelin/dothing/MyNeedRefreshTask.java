/*
 * Refresh step for MyNeedFragment: calls loadProjects(true, false) without touching pageNo, then
 * finishLoading.
 */
package com.obnelin.dothing;

class MyNeedRefreshTask implements Runnable {
	final MyNeedFragment fragment;
	
	MyNeedRefreshTask(MyNeedFragment f){
		fragment = f;
	}

	@Override
	public void run() {
		fragment.loadProjects(true,false);
		fragment.finishLoading();	
		
	}
}
