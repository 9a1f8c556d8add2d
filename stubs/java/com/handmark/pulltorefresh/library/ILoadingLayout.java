// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which cannot
// be had here: the labels of a pull indicator.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
	void setPullLabel(CharSequence label);

	void setReleaseLabel(CharSequence label);

	void setRefreshingLabel(CharSequence label);

	void setLastUpdatedLabel(CharSequence label);
}
