package com.obnelin.dothing;

class MyProjectLoadMoreTask implements Runnable {
	final MyProjectInfoActivity activity;
	
	MyProjectLoadMoreTask(MyProjectInfoActivity a){
		activity = a;
	}
	//上拉加载更多
	@Override
	public void run() {
		// pageNo grows before each load; the other arguments match the refresh task.
		activity.pageNo++;
		activity.loadSignUps(true, ""+activity.project.id);
		activity.finishLoading();	
		
	}
}
