/*
 * Lists entries from the fxSignUpList query for the session's user id in an XListView, fetched 15
 * per page. loadList builds the request and hands it to ApplyListTask. Pull-down and pull-up post
 * ApplyRefreshRunnable and ApplyLoadMoreRunnable 2 seconds later on handler, and finishLoading
 * ends both list indicators. Tapping an item opens AppliedInfoActivity with it. The first page is
 * requested in onCreate, on each onResume and when the refresh text is tapped.
 */
package com.obnelin.dothing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.widget.LoadingDialog;

import java.util.ArrayList;

import me.maxwin.view.XListView;

public class MyApplyFragment extends Fragment implements View.OnClickListener, ItemActionListener, XListView.IXListViewListener{

	private TextView refreshText;
	ArrayList<ApplyInfo> applies = new ArrayList<ApplyInfo>();
	Long userId;
	MyApplyAdapter adapter;
	static int pageSize = 15;
	private static int loadedCount = 0;
	XListView listView;
	private Handler handler;
	View emptyView;
	private int offset = 0;

	LoadingDialog loadingDialog = null;

	/**
	 * Page number that loadList sends; a fresh load resets it to 1.
	 */
	public int pageNo = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadList(true, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_apply_layout, container, false);
		refreshText = (TextView)view.findViewById(R.id.refresh);
		refreshText.setOnClickListener(this);
		userId = UserSession.getInstance(getActivity()).getUserId();
		emptyView = view.findViewById(R.id.project_applid_emptyid);
		listView = (XListView)view.findViewById(R.id.applyed_project_list);
		listView.setEmptyView(emptyView);
		// setEmptyView lets the list show this view when the adapter is empty; hiding it right
		// after attaching keeps it out of sight until then.
		emptyView.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
		adapter = new MyApplyAdapter(this);
		listView.setAdapter(adapter);
                listView.setXListViewListener(this);
		// Created here, where the list listener is also attached, so onRefresh and onLoadMore find
		// it set.
		handler = new Handler();
		
		return view;
	}
	
	@Override
	public void onDestroyView() {
		// Drops pending refresh and load-more runnables so they cannot run after the view is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// Reloads the first page without a dialog on every resume, in addition to the request made
		// in onCreate.
		loadList(true, false);
		super.onResume();
	}

	/**
	 * isNew restarts at page 1, and showProgress shows a non-cancelable dialog kept in
	 * loadingDialog; both flags go to ApplyListTask. E.g. loadList(true, true) for user 42
	 * requests ...&userId=42&pageNo=1&pageSize=15.
	 */
	final void loadList(boolean isNew, boolean showProgress) {
		if (isNew) {
			pageNo = 1;
		}

		String userIdStr = "" + UserSession.getInstance(this.getActivity()).getUserId();
		String url = 
			ApiConstants.serverUrl + 
			"fxSignUpList.do?method=query" +
			"&userId=" + userIdStr;

		// pageNo is left out of the query when it is zero or negative.
		if (pageNo > 0) {
			url += "&pageNo=" + pageNo;
		}


		url += "&pageSize=" + pageSize;

		if (showProgress) {
			loadingDialog = new LoadingDialog(this.getActivity(), "正在加载中", R.anim.frame);
			loadingDialog.show();
			loadingDialog.setCanceledOnTouchOutside(false);
		}

		HttpUtils.getAsyncFuture(url, new ApplyListTask(this, isNew, showProgress));
	}



	//下拉刷新的实现
	@Override
	public void onRefresh() {
		// The reload is delayed 2000 ms on the fragment's handler, so onDestroyView can cancel it.
		handler.postDelayed(new ApplyRefreshRunnable(this), 2000);
	}

	/**
	 * Ends both indicators whichever gesture started loading, and labels the last refresh time.
	 */
	final void finishLoading() {
		         listView.stopRefresh();
			 listView.stopLoadMore();	
			 listView.setRefreshTime("刚刚");
	}

     //上拉加载更多
	@Override
	public void onLoadMore() {
		handler.postDelayed(new ApplyLoadMoreRunnable(this), 2000);
	}

	@Override
	public void onItemAction(ApplyInfo modeldata) {
		// The ApplyInfo travels as a Serializable extra under the key Applied.
		Intent  intent = new Intent(getActivity(), AppliedInfoActivity.class);//跳到另一个界面，同时传递数据
		Bundle bundle = new Bundle();
		bundle.putSerializable("Applied", modeldata);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v == refreshText) {
			// A manual refresh restarts at page 1 and shows the loading dialog.
			loadList(true, true);
		}
	}
}
