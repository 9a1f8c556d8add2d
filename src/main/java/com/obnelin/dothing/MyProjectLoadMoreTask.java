package com.obnelin.dothing;

class MyProjectLoadMoreTask implements Runnable {
	final MyProjectInfoActivity activity;
	
	MyProjectLoadMoreTask(MyProjectInfoActivity a){
		activity = a;
	}
	//上拉加载更多
	@Override
	public void run() {
		// pageNo grows before each load, and the page is appended.
		activity.pageNo++;
		activity.loadSignUps(false, ""+activity.project.id);
		activity.finishLoading();	
		
	}
}
