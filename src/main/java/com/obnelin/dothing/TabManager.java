/*
 * Tracks the current tab of a FragmentTabHost. On each change it resets every tab's background and
 * finds the index whose trimmed label text equals the new tab id. It records that index and passes
 * tab id and index to an optional callback. The fragments list must follow the tab order, because
 * getCurrentFragment indexes it by the recorded tab.
 */
package com.obnelin.dothing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.obnelin.dothing.icon.FragmentTabHost;

import java.util.List;

public class TabManager implements TabHost.OnTabChangeListener {
	
	/**
	 * Index of the last tab whose label matched; it is 0 until a change is seen.
	 */
	private int currentTab;
	public interface TabChangeCallback {
		public void onTabSelected(String tabId, int selectedTabIndex);
	}
	
	private FragmentTabHost tabHost;
	private List<Fragment> fragments;
	private FragmentActivity activity;
	private int containerId;
	private TabChangeCallback listener;
	
	public TabManager(FragmentActivity activity, List<Fragment> fragments, 
			int containerId, FragmentTabHost tabHost) {
		this.fragments = fragments;
		this.tabHost = tabHost;
		this.activity = activity;
		this.containerId = containerId;
		
		// Registering here replaces any change listener the tab host had before.
		tabHost.setOnTabChangedListener(this);
	}

	@Override
	public void onTabChanged(String tabId) {
		for(int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View v = tabHost.getTabWidget().getChildAt(i);
			v.setBackgroundResource(R.color.alpha_white);
			TextView tv = (TextView) v.findViewById(R.id.textview);
			String tabText = tv.getText().toString().trim();
			// Matching is by label text, so a tab id that equals no label leaves currentTab as it
			// was and calls no callback.
			if (tabText.equals(tabId)) {
				// 切换到第三个标签时手动刷新已添加的Fragment
				if (i == 2) {
					Fragment nowFragment = fragments.get(i);
					if (nowFragment.isAdded()) {
						nowFragment.onResume();
					}
				}
				setCurrentTab(i);
				if (listener != null) {
					listener.onTabSelected(tabId, i);
				}
			}
		}
	}

	private void setCurrentTab(int tab) {
		
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
		}
		currentTab = tab;
	}

	public int getCurrentTab() {
		return currentTab;
	}

	public Fragment getCurrentFragment() {
		return fragments.get(currentTab);
	}

	public TabChangeCallback getListener() {
		return listener;
	}

	public void setListener(TabChangeCallback listener) {
		this.listener = listener;
	}
}
