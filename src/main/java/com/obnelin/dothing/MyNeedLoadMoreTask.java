/*
 * Increments MyNeedFragment's pageNo, then calls loadProjects(false, false) and finishLoading, so
 * pageNo has grown before the load.
 */
package com.obnelin.dothing;

class MyNeedLoadMoreTask implements Runnable {
	final MyNeedFragment fragment;
	
	MyNeedLoadMoreTask(MyNeedFragment f){
		fragment = f;
	}

	@Override
	public void run() {
		fragment.pageNo++;
		fragment.loadProjects(false,false);
		fragment.finishLoading();	
		
	}
}
