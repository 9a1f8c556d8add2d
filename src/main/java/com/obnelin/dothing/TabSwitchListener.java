/*
 * Tab change callback for EnjoyEarnMoney that colors the selected tab's label with the main color
 * and every other label gray. It walks one tab widget child for each entry in tabTitles.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.TextView;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.util.MiscUtils;

class TabSwitchListener implements TabManager.TabChangeCallback {
	final EnjoyEarnMoney activity;
	
	TabSwitchListener(EnjoyEarnMoney activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTabSelected(String tabId, int selectedTabIndex) {
		if (tabId.equals(EnjoyEarnMoney.tabTitles[2])) {
			UserSession.getInstance(
					activity).getUserId();
			Long noUserId = UserSession.NO_USER_ID;
		}
		// 选中的标签文字高亮，其余置灰
		for (int i = 0; i < EnjoyEarnMoney.tabTitles.length; i++) {
			// The tab widget needs at least tabTitles.length children, each with an R.id.textview
			// label.
			View v = activity.tabHost.getTabWidget().getChildAt(i);
			TextView tv = (TextView) v.findViewById(R.id.textview);
			if (i == selectedTabIndex) {
				tv.setTextColor(MiscUtils.getColorStateList2(activity, R.color.main_color));
			} else {
				tv.setTextColor(MiscUtils.getColorStateList2(activity, R.color.text_gray_dd));
			}
		}
	}
}
