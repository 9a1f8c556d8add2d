/*
 * Lists the current user's orders as a worker in a pull-to-refresh list, 15 per page. Each
 * onResume rebuilds the list setup: a new adapter, a new Handler and a background
 * PostLoadRunnable. loadOrders builds the query URL and hands the reply to TalentListResponse with
 * the refresh flag. Picking an order opens FinderOrderProcessingActivity with request 14, and its
 * return reloads page 1. Refresh and load-more post their runnables 2 seconds later, and
 * stopListLoading ends both list indicators.
 */
package com.obnelin.dothing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnelin.dothing.model.Order;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;

import java.util.ArrayList;

import me.maxwin.view.TwoListView;
import me.maxwin.view.XListView;

/** 雇工管理界面 **/
public class IamFinderFragment extends Fragment implements OnItemPickedListener,
		XListView.IXListViewListener {

	static Handler sharedHandler = new Handler();
	TwoListView listView;
	OrderListAdapter adapter;
	/**
	 * 空视图
	 */
	View emptyView;

	/**
	 * This is static, so every instance shares one page size.
	 */
	static int pageSize = 15;
	ArrayList<Order> orderList = new ArrayList<Order>();
	public int pageNo = 1;
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.i_am_finder_layout,
				container, false);

		listView = (TwoListView) rootView.findViewById(R.id.u_order_list);
		emptyView = rootView.findViewById(R.id.uemployer_message_emptyid);

		return rootView;
	}

	/**
	 * set up list
	 */
	private void setupList() {
		// setupList runs on every onResume, so the adapter and handler are replaced each time the
		// fragment returns to the foreground.
		listView.setEmptyView(emptyView);
		listView.setPullLoadEnable(true);
		adapter = new OrderListAdapter(this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// handler is created only here, so onRefresh() and onLoadMore() must not be called before
		// the first onResume.
		handler = new Handler();
		new Thread(new PostLoadRunnable(this)).start();

	}

	@Override
	public void onDestroyView() {
		// Dropping pending delayed runnables keeps them from running after the view is gone.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		setupList();
		super.onResume();

	}

	/**
	 * get orders
	 * 
	 * @param refresh
	 */
	void loadOrders(boolean refresh) {
		if (refresh) {
			// A refresh restarts paging at page 1. Other page numbers come from whatever advances
			// pageNo elsewhere.
			pageNo = 1;
		}
		/** 获取当前用户编号 **/
		Long userId = UserSession.getInstance(this.getActivity()).getUserId();
		String url = ApiConstants.serverUrl
				+ "fxCareerOrder.do?method=query"
				+ "&userId=" + userId;

		// A pageNo of 0 or less leaves the parameter out. For example, user 42 on page 1 gives
		// "...method=query&userId=42&pageNo=1&pageSize=15".
		if (pageNo > 0) {
			url += ("&pageNo=" + pageNo);
		}
		url += ("&pageSize=" + pageSize);

		HttpUtils.getAsyncFuture(url, new TalentListResponse(this, refresh));

	}

	/**
	 * 可以监听到点击哪一条 响应函数
	 */
	@Override
	public void onItemPicked(Order mOrder) {
		// 温馨提示
		UserSession.getInstance(this.getActivity()).setRemind(false);

		Intent intent = new Intent(this.getActivity(),
				FinderOrderProcessingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("RorderItem", mOrder);
		intent.putExtras(bundle);

		/** intent跳转 **/
		this.startActivityForResult(intent, 14);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The reload runs for request 14 whatever the result code or data, so even leaving the
		// order screen some other way refreshes page 1.
		case 14: {
			// 再次请求列表
			loadOrders(true);
		}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 刷新
	 * 
	 */
	@Override
	public void onRefresh() {

		/** 延迟更新 **/
		handler.postDelayed(new ReloadRunnable(this), 2000);

	}

	@Override
	public void onLoadMore() {
		/** 创建在消息队列里面的更新 **/
		handler.postDelayed(new FinderRefreshTask(this), 2000);
	}

	/**
	 * stop list refresh and load
	 */
	final void stopListLoading() {
		// Both indicators are stopped, since the caller may be ending either a refresh or a
		// load-more, and the time label is set to "刚刚".
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

}
