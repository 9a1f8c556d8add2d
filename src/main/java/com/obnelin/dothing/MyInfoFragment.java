/*
 * Shows a paged list of projects filtered by the area id and type ids kept in the
 * "userAddressInfo" preferences, and reloads page 1 each time the fragment resumes or the refresh
 * button is clicked. loadProjects builds the query URL from those preferences and the static
 * typeIds list, then hands the request to InfoListTask together with this fragment and its two
 * flags. Pull-to-refresh and load-more from the list post MyInfoRefreshTask or MyInfoLoadMoreTask
 * on the handler two seconds later, and finishLoading stops both list indicators. Selecting an
 * item lowers the stored push count by one, never below zero, and opens ProjectInfoActivity with
 * that project.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.util.MiscUtils;
import com.obnelin.dothing.widget.LoadingDialog;

import me.maxwin.view.NeedListView;
import me.maxwin.view.XListView;

public class MyInfoFragment extends Fragment implements OnClickListener,
		ProjectSelectListener, XListView.IXListViewListener {
	
	ProjectListAdapter adapter;
	private TextView refreshButton;
	NeedListView listView = null;
	private Handler handler;
	LoadingDialog loadingDialog = null;
	ArrayList<Project> projects = new ArrayList<Project>();
	/**
	 * Static and shared by every instance; appended to each query as pageSize=15.
	 */
	static int pageSize = 15;
	/**
	 * A refreshing load resets this to 1, and it is added to the URL only while it is above zero.
	 */
	public int pageNo = 1;
	SharedPreferences prefs;
	View emptyView;
	/**
	 * Static, so every instance and parseTypeIds share one list, and parseTypeIds replaces it as a
	 * whole.
	 */
	static List<String> typeIds = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		// Runs on every resume, so returning to the screen always reloads page 1 with no dialog,
		// using whatever type ids were stored meanwhile.
		loadProjects(true, false);
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// handler is only created in onCreateView, so it can be null here; removing everything
		// cancels pending delayed refresh and load-more tasks before the list view is torn down.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroyView();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.my_info_layout, container,
				false);
		
		refreshButton = (TextView) layout.findViewById(R.id.refresh);
		refreshButton.setOnClickListener(this);

		listView = (NeedListView) layout.findViewById(R.id.needs_mail_list);
		emptyView = layout.findViewById(R.id.need_message_emptyid);
		listView.setEmptyView(emptyView);
		emptyView.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
		adapter = new ProjectListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// Created here on the main thread, so onRefresh and onLoadMore can only post after the
		// view exists.
		handler = new Handler();
		
		return layout; // Fragment显示的界面
	}

	/**
	 * refresh resets paging to page 1, and showProgress shows a loading dialog that cannot be
	 * dismissed by touching outside it. Both flags go to InfoListTask. The fragment must be
	 * attached, since getActivity() is used for the preferences.
	 */
	public void loadProjects(boolean refresh, boolean showProgress) {
		if (refresh) {
			this.pageNo = 1;
		}
		this.prefs = getActivity().getSharedPreferences("userAddressInfo",
				Context.MODE_PRIVATE);
		// parseTypeIds refreshes the static typeIds from this stored string; when the string is
		// empty the earlier list is kept.
		String typeIdList = this.prefs.getString("typeIdList", "");
		MyInfoFragment.parseTypeIds(typeIdList);
		String areaId = this.prefs.getString("areaId", "");
		String url = ApiConstants.serverUrl
				+ "fxProjectDemandInfo.do?method=query&areaId="
				+ areaId;
		// For typeIds ["3", "7"] this gives "3,7" and the URL gains &typeId=3,7; with no ids the
		// parameter is left out entirely.
		String typeIds1 = MyInfoFragment.joinTypeIds(MyInfoFragment.typeIds);
		if (!TextUtils.isEmpty(typeIds1)) {
			url = url + "&typeId=" + typeIds1;
		}
		if (this.pageNo > 0) {
			url = url + "&pageNo=" + this.pageNo;
		}
		// With pageNo 1 and no type ids the URL ends in ...&areaId=X&pageNo=1&pageSize=15.
		url = url + "&pageSize=" + MyInfoFragment.pageSize;
		if (showProgress) {
			this.loadingDialog = new LoadingDialog(this.getActivity(),
					"正在加载中", R.anim.frame);
			this.loadingDialog.show();
			// Set after show() so a touch outside cannot close the dialog while the request runs.
			this.loadingDialog.setCanceledOnTouchOutside(false);
		}
		HttpUtils.getAsyncFuture(url, new InfoListTask(this, refresh, showProgress));
	}

	/**
	 * Deserializes the stored string into the shared static typeIds and returns that list; on an
	 * empty string or a deserialization exception the previous list is returned unchanged.
	 */
	public static List parseTypeIds(String typeIdList) {
		if (!TextUtils.isEmpty(typeIdList)) {
			try {
				MyInfoFragment.typeIds = (List) MiscUtils
						.deserializeList(typeIdList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return MyInfoFragment.typeIds;
	}

	/**
	 * Joins the elements with commas between them and none at the end: [a, b, c] gives "a,b,c",
	 * [a] gives "a", and null or empty gives "".
	 */
	public static String joinTypeIds(List typeIds) {
		StringBuilder sb = new StringBuilder();
		if (typeIds != null && typeIds.size() > 0) {
			for (int i = 0; i < typeIds.size(); i++) {
				if (i < typeIds.size() - 1) {
					sb.append(typeIds.get(i) + ",");
				} else {
					sb.append(typeIds.get(i));
				}
			}
		}
		return sb.toString();
	}

	@Override
	public void onRefresh() {
		// MyInfoRefreshTask runs two seconds later on the main thread unless onDestroyView removes
		// it first.
		handler.postDelayed(new MyInfoRefreshTask(this), 2000);
		
	}
	
	/**
	 * Stops both indicators whichever one was started and sets the refresh-time label to the "just
	 * now" text.
	 */
	final void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new MyInfoLoadMoreTask(this), 2000);
	}

	@Override
	public void onItemSelected(Project project) {
		// A count of 3 stores 2; a count of 0 gives -1, which is not stored, so the count stays at
		// 0.
		int unreadCount = UserSession.getInstance(getActivity())
				.getAppPushCount() - 1;
		if (unreadCount >= 0) {
			UserSession.getInstance(getActivity()).setAppPushCount(unreadCount);
		}
		adapter.notifyDataSetChanged();
		Intent intent = new Intent(getActivity(), ProjectInfoActivity.class);
		Bundle mBundle = new Bundle();
		// The extra key here is "Aprojects", while MyNeedFragment uses "projects" for
		// MyProjectInfoActivity.
		mBundle.putSerializable("Aprojects", (Project) project);
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		// Unlike onResume, a click shows the blocking loading dialog while page 1 reloads.
		if (view == refreshButton) {
			loadProjects(true, true);
		}
	}
}
