/*
 * Lists the projects posted by the logged-in user one page at a time, and reloads page 1 on every
 * resume and on each click of the refresh button. loadProjects reads the area id from the
 * "userAddressInfo" preferences and the user id from UserSession, builds the query URL and passes
 * it to MyNeedLoadTask with this fragment and its flags. Pull-to-refresh and load-more post
 * MyNeedRefreshTask or MyNeedLoadMoreTask two seconds later on the handler, and onDestroyView
 * drops any still pending. A selected project opens MyProjectInfoActivity under the "projects"
 * extra.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.model.ProjectSelectionCallback;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.widget.LoadingDialog;

import me.maxwin.view.XListView;

public class MyNeedFragment extends Fragment implements OnClickListener,
		ProjectSelectionCallback, XListView.IXListViewListener {
	ReleaseInfoAdapter adapter;
	XListView listView = null;
	private Handler handler;
	private static int sequence = 0;
	private TextView refreshButton;
	LoadingDialog loadingDialog = null;
	ArrayList<Project> projects = new ArrayList<Project>();
	Double latitude = null;
	Double longitude = null;
	String areaId;
	/**
	 * Static and shared by every instance; sent as pageSize=15 on each request.
	 */
	static int pageSize = 15;
	/**
	 * Reset to 1 by a refreshing load; sent only while above zero.
	 */
	public int pageNo = 1;
	String latitude2;
	String longitude2;
	SharedPreferences prefs;
	private int offset=0;
	View emptyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	

	@Override
	public void onResume() {
		// Reloads page 1 without a dialog every time the fragment comes back to the foreground.
		loadProjects(true, false);

		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View layout = inflater.inflate(R.layout.my_need_layout, container,
				false);

		refreshButton = (TextView) layout.findViewById(R.id.refresh);
		refreshButton.setOnClickListener(this);
		
		listView = (XListView) layout.findViewById(R.id.udiniList);
		emptyView = layout.findViewById(R.id.release_project_message_emptyid);
		listView.setEmptyView(emptyView);
		emptyView.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
		adapter = new ReleaseInfoAdapter(this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// Created with the view, so delayed tasks can be posted only after onCreateView.
		handler = new Handler();
		return layout;
	}

	@Override
	public void onDestroyView() {
		// Cancels pending delayed refresh and load-more tasks so none runs against the list after
		// its view is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}


	
	/**
	 * refresh resets paging to page 1, and showProgress shows a blocking loading dialog. Both are passed to
	 * MyNeedLoadTask with this fragment. It needs an attached activity for the preferences and
	 * UserSession.
	 */
	final void loadProjects(boolean refresh, boolean showProgress) {
		if (refresh) {
			this.pageNo = 1;
		}
		this.prefs = getActivity().getSharedPreferences("userAddressInfo",
				Context.MODE_PRIVATE);
		this.latitude2 = this.prefs.getString("LatPoint", "");
		this.longitude2 = this.prefs.getString("LonPoint", "");
		this.areaId = this.prefs.getString("areaId", "");
		// The user id is the parameter that sets this query apart from MyInfoFragment's, which
		// sends the area and type ids instead.
		Long userId = UserSession.getInstance(this.getActivity()).getUserId();
		String url = ApiConstants.serverUrl
				+ "fxProjectDemandInfo.do?method=query&areaId="
				+ this.areaId + "&userId=" + userId;
		if (this.pageNo > 0) {
			url = url + "&pageNo=" + this.pageNo;
		}
		// For area 5, user 42 and page 1 the query ends in
		// ...&areaId=5&userId=42&pageNo=1&pageSize=15.
		url = url + "&pageSize=" + MyNeedFragment.pageSize;
		if (showProgress) {
			this.loadingDialog = new LoadingDialog(this.getActivity(),
					"正在加载中", R.anim.frame);
			this.loadingDialog.show();
			// Set after show() so an outside touch cannot close the dialog during the request.
			this.loadingDialog.setCanceledOnTouchOutside(false);
		}
		HttpUtils.getAsyncFuture(url, new MyNeedLoadTask(this, refresh, showProgress));
	}

	@Override
	public void onProjectSelected(Project project) {
		Intent intent = new Intent(getActivity(), MyProjectInfoActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("projects", (Project) project);
		intent.putExtras(mBundle);
		startActivity(intent);
	}
	@Override
	public void onRefresh() {
		// MyNeedRefreshTask runs two seconds later on the main thread unless the view is destroyed
		// first.
		handler.postDelayed(new MyNeedRefreshTask(this), 2000);
		
	}
	/**
	 * Stops both the refresh and load-more indicators, so it serves either kind of load, and sets
	 * the refresh-time label to "just now".
	 */
	final void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new MyNeedLoadMoreTask(this), 2000);
	}

	@Override
	public void onClick(View view) {
		if (view == refreshButton) {
			// A click reloads page 1 with the blocking loading dialog, unlike the silent reload in
			// onResume.
			loadProjects(true, true);
		}
	}
}
