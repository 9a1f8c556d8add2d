/*
 * Refresh step: reloads the sign-ups for the activity's current project with refresh true, passing
 * the id as a string, then calls finishLoading.
 */
package com.obnelin.dothing;

class MyProjectRefreshTask implements Runnable {
	final MyProjectInfoActivity activity;
	
	MyProjectRefreshTask(MyProjectInfoActivity a){
		activity = a;
	}

	@Override
	public void run() {
		activity.loadSignUps(true, ""+activity.project.id);
		activity.finishLoading();	
		
	}
}
