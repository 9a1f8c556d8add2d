/*
 * Refresh step for MyInfoFragment: calls loadProjects(true, false) with pageNo untouched, then
 * finishLoading.
 */
package com.obnelin.dothing;

class MyInfoRefreshTask implements Runnable {
	final MyInfoFragment fragment;
	
	MyInfoRefreshTask(MyInfoFragment f){
		fragment = f;
	}
	//下拉刷新数据
	@Override
	public void run() {
		fragment.loadProjects(true,false);
		fragment.finishLoading();	
		
	}
}
