/*
 * Bumps MyInfoFragment's pageNo before it calls loadProjects(false, false) and then finishLoading.
 */
package com.obnelin.dothing;

class MyInfoLoadMoreTask implements Runnable {
	final MyInfoFragment fragment;
	
	MyInfoLoadMoreTask(MyInfoFragment f){
		fragment = f;
	}
	//上拉加载更多
	@Override
	public void run() {
		fragment.pageNo++;
		fragment.loadProjects(false,false);
		fragment.finishLoading();	
		
	}
}
