package com.obnelin.dothing;

import android.text.format.DateUtils;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callbacks for the project grid, on pull-down and on pull-up.
 */
class GridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

	final ProjectListFragment fragment;

	GridRefreshListener(ProjectListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// 当下拉拉动时回调
		// 更新下拉刷新的标签
		String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// The label records the time of this pull, with abbreviated date and time.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// Pull-down sets firstLoad before RefreshTask starts, and pull-up clears it.
		fragment.firstLoad = true;
		fragment.new RefreshTask().execute();

	}

	/**
	 * pageNo is advanced before the load, so the request asks for the next page.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// 当上拉拉动时回调
		fragment.pageNo++;
		fragment.firstLoad = false;
		fragment.new RefreshTask().execute();
	}

}
