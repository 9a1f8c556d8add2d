/*
 * Handles messages for the project posting screen. For what == 20 it reads the group id at index
 * arg1, and when that id is at least 7 it loads that group's types and refreshes the group
 * adapter.
 */
package com.obnelin.dothing;

import android.os.Handler;
import android.os.Message;

class ProjectHandler extends Handler {
	final PostProjectActivity activity;
	ProjectHandler(PostProjectActivity aActivity) {
		activity = aActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 20:
			if (activity.careerGroupIds.get(msg.arg1) >= 7) {
				activity.loadCareerTypes(activity.careerGroupIds.get(msg.arg1));
				activity.groupListAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
