/*
 * Network callback that merges one response of projects into the fragment's list and refreshes the
 * grid. With reset true, a new empty list replaces the old one before the response is appended;
 * otherwise the entries are added to the end of the existing list. Each branch, success or
 * failure, dismisses the fragment's loading dialog, and each failure shows a toast.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DemandListTask extends ResponseCallback {

	final ProjectListFragment fragment;
	private final boolean reset;

	DemandListTask(ProjectListFragment fragment, boolean reset) {
		this.fragment = fragment;
		this.reset = reset;
	}

	@SuppressLint("ShowToast")
	@Override
	public void run() {
		if (getStatusCode() == 0) {
			try {
				String resp = new String(getResponse(), "UTF-8");
				JSONObject json = new JSONObject(resp);
				Boolean success = json.optBoolean("success");
				String msg = json.optString("message");
				if (msg == null)
					msg = "";

				JSONArray data = json.optJSONArray("data");
				if (success) {
					if (reset) {
						fragment.projectList = new ArrayList<Project>();
					}

					if (data != null) {
						// Size before appending, so allSize - listSize below is the number of
						// projects this response added.
						int listSize = fragment.projectList.size();
						if (data.length() > 0) {

							for (int i = 0; i < data.length(); i++) {
								fragment.projectList.add(Project.fromJson(data.getJSONObject(i)));
							}
						}

						int allSize = fragment.projectList.size();
						// The all-loaded toast appears when the total is not a multiple of
						// pageSize, or when it is and this response added nothing. For a page size
						// of 10, going from 20 to 23 toasts, going from 20 to 20 toasts, and going
						// from 10 to 20 does not.
						if(allSize%ProjectListFragment.pageSize == 0 || allSize%ProjectListFragment.pageSize >= ProjectListFragment.pageSize){
							if(allSize - listSize == 0){
								Toast.makeText(fragment.getActivity(), "已加载全部", 3000).show();
							}
						}else{
							Toast.makeText(fragment.getActivity(), "已加载全部", 3000).show();
						}
						
						// A non-empty list hides the empty view and points the adapter at the
						// shared list. An empty list points the adapter at it too, but also
						// reattaches the adapter to the grid and shows the empty view.
						if (fragment.projectList.size() != 0) {
							fragment.emptyView.setVisibility(View.GONE);// 查找需求不为空，隐藏背景图
							for (int i = 0; i < fragment.projectList.size(); i++) {
								fragment.projectAdapter.setListener(fragment);
								fragment.projectAdapter.items = fragment.projectList;

							}
							fragment.projectAdapter.notifyDataSetChanged();
						} else { // 搜索条件下，未搜索到数据
							fragment.projectAdapter.items = fragment.projectList;
							fragment.gridView.setAdapter(fragment.projectAdapter);
							fragment.emptyView.setVisibility(View.VISIBLE);// 显示暂无背景图
						}

						fragment.loadingDialog.dismiss();// 关闭加载动画
					} else {
						fragment.loadingDialog.dismiss();
						Toast.makeText(fragment.getActivity(), "未获取到需求数据", 1000).show();
					}
				} else {
					fragment.loadingDialog.dismiss();
					Toast.makeText(fragment.getActivity(), "获取需求数据失败" + msg, 1000).show();
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				fragment.loadingDialog.dismiss();
				Toast.makeText(fragment.getActivity(), "获取需求数据失败", 1000).show();
			} catch (JSONException e) {
				e.printStackTrace();
				fragment.loadingDialog.dismiss();
				Toast.makeText(fragment.getActivity(), "获取需求数据失败", 1000).show();
			} catch (Exception e) {
				e.printStackTrace();
				fragment.loadingDialog.dismiss();
				Toast.makeText(fragment.getActivity(), "获取需求数据失败", 1000).show();
			}
		} else {
			fragment.loadingDialog.dismiss();
			Toast.makeText(fragment.getActivity(), "获取需求数据失败", 1000).show();
		}
	}
}
