/*
 * Employer-side order list: the orders this user owns, 15 per page, in a pull-to-refresh XListView
 * with TechnicianOrderAdapter. Each onResume rebuilds the adapter and Handler and starts a
 * SupplierPostTask thread. loadOrders queries by ownerId and passes the reply to
 * SupplierListCallback. Selecting an order opens SupplierOrderProcessingActivity without asking
 * for a result. Refresh and load-more post their tasks 2 seconds later through the handler.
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

import me.maxwin.view.XListView;

/** 我是雇主界面 **/
public class IamSupplierActivity extends Fragment implements
		OnItemSelectedListener, XListView.IXListViewListener {

	static Handler sharedHandler = new Handler();
	XListView listView;
	TechnicianOrderAdapter adapter;
	/*
	 * 空视图
	 */
	View emptyView;

	/**
	 * page size
	 */
	static int pageSize = 15;

	static int loadCount = 0;
	ArrayList<Order> orderList = new ArrayList<Order>();

	int offset = 0;
	public int pageNo = 1;
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.i_am_supplier_layout, null);
		listView = (XListView) rootView.findViewById(R.id.tab_order_list);
		emptyView = rootView.findViewById(R.id.employer_message_emptyid);
		return rootView;
	}

	/**
	 * set up list
	 */
	private void setupList() {
		// The empty view is hidden before being attached. After setEmptyView, the list shows it
		// again only when the adapter is empty.
		emptyView.setVisibility(View.GONE);

		listView.setEmptyView(emptyView);

		listView.setPullLoadEnable(true);

		adapter = new TechnicianOrderAdapter(this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// handler is created only here, so onRefresh() and onLoadMore() must not be called before
		// the first onResume.
		handler = new Handler();
		// A new thread runs SupplierPostTask on each setup, that is, once per onResume.
		new Thread(new SupplierPostTask(this)).start();

	}// 设置listview

	@Override
	public void onDestroyView() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroyView();
	}

	/**
	 * 当前界面输出
	 */
	@Override
	public void onResume() {

		setupList();
		super.onResume();
	}

	void loadOrders(boolean refresh) {
		if (refresh) {
			// A refresh restarts paging at page 1.
			pageNo = 1;
		}
		/** 获取当前用户编号 **/
		Long userId = UserSession.getInstance(this.getActivity()).getUserId();

		// For example, owner 42 on page 1 gives
		// "...method=queryByOwner&ownerId=42&pageNo=1&pageSize=15". A pageNo of 0 or less omits
		// the page parameter.
		String url = ApiConstants.serverUrl
				+ "fxCareerOrder.do?method=queryByOwner" + "&ownerId=" + userId;
		if (pageNo > 0) {
			url += ("&pageNo=" + pageNo);
		}
		url += ("&pageSize=" + pageSize);

		HttpUtils.getAsyncFuture(url,
				new SupplierListCallback(this, refresh));
	}

	/**
	 * 点击进入订单详情界面 点击查看需求详情
	 */
	/** 用户点击listview进入的需求管理 **/

	/**
	 * on item selected
	 * 
	 * @param mOrder
	 */
	@Override
	public void onItemSelected(Order mOrder) {
		// 温馨提示
		UserSession.getInstance(this.getActivity()).setRemind(false);

		Intent intent = new Intent(this.getActivity(),
				SupplierOrderProcessingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("NorderItem", mOrder);
		intent.putExtras(bundle);

		// No result is requested. The list is reloaded on return only because onResume runs
		// setupList again.
		this.startActivity(intent);

	}

	/**
	 * 刷新
	 * 
	 */
	@Override
	public void onRefresh() {

		/** 延迟更新 **/

		handler.postDelayed(new SupplierReloadTask(this), 2000);

	}

	/**
	 * 停止刷新
	 * 
	 */
	final void stopListLoading() {
		// Both indicators are stopped and the time label is set to "刚刚", whichever of refresh or
		// load-more just ended.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		/** 创建在消息队列里面的更新 **/
		handler.postDelayed(new SupplierRefreshTask(this), 2000);

	}

}
