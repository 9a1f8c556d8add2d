/*
 * Applies the server reply for the project list to MyInfoFragment: a status-0 reply is decoded as
 * UTF-8 JSON, and when success is true and data is an array, each element becomes a Project
 * through Project.fromJson and is added to fragment.projects. It then sets pull-to-load-more,
 * gives the list to the adapter, shows the empty view if nothing is held, and dismisses the
 * loading dialog.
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

class InfoListTask extends ResponseCallback{
	final MyInfoFragment fragment;
	private final boolean reset;
	private final boolean showToast;
	InfoListTask(MyInfoFragment fragment, boolean reset, boolean showToast){
		this.fragment = fragment;
		this.reset = reset;
		this.showToast = showToast;
	}
	@SuppressLint("ShowToast")
	@Override
	public void run() {
		// Only status 0 is handled; any other status returns without touching the list or the
		// loading dialog.
		int statusCode = this.getStatusCode();
		if (statusCode == 0) {
			try {
				String responseStr = new String(this.getResponse(), "UTF-8");
				JSONObject jsonObj = new JSONObject(responseStr);
				Boolean successed = jsonObj.optBoolean("success");
				String message = jsonObj.optString("message");
				if (message == null) {
				}
				JSONArray datasJSONArray = jsonObj.optJSONArray("data");
				if (successed) {
					if (reset) {
						// A fresh list drops earlier pages, so the data array becomes the whole
						// list; without reset, rows are appended after the existing ones.
						fragment.projects = new ArrayList<Project>(); 
					}
					if(datasJSONArray != null){
						int befortCount = fragment.projects.size();
						if (datasJSONArray.length() >0) {
							for(int i=0;i<datasJSONArray.length();i++){
								Project info = Project.fromJson(datasJSONArray
										.getJSONObject(i));
								fragment.projects.add(info);
							}
						}
						int afterCount = fragment.projects.size();
						// Pull-load stays on only when the total is a whole number of pages and
						// this reply added rows: with a page size of 10, a total of 30 after
						// adding 10 keeps it on, while 30 with none added, or 25, turns it off.
						if(afterCount % MyInfoFragment.pageSize !=0 ){
							if(afterCount % MyInfoFragment.pageSize <  MyInfoFragment.pageSize){
								fragment.listView.setPullLoadEnable(false);
							}else{
								if(afterCount - befortCount ==0){
									fragment.listView.setPullLoadEnable(false);
								}else{
									fragment.listView.setPullLoadEnable(true);
								}
							}
						}else{
							if(afterCount - befortCount ==0){
								fragment.listView.setPullLoadEnable(false);
							}else{
								fragment.listView.setPullLoadEnable(true);
							}
						}
						if (fragment.projects.size() != 0) {
							for (int i = 0; i < fragment.projects.size(); i++) {
								fragment. adapter.setListener(fragment);
								fragment.adapter.items = fragment.projects;
							}
							fragment.adapter.notifyDataSetChanged();
						} else {
							fragment. adapter. items= fragment.projects;
							fragment.listView.setAdapter(fragment. adapter);
							fragment.emptyView.setVisibility(View.VISIBLE);
						}
						fragment.loadingDialog.dismiss();
						if(showToast){
							Toast.makeText(fragment.getActivity(), "加载成功", Toast.LENGTH_SHORT).show();
						}
					}else{
						fragment.loadingDialog.dismiss();
					}
				} else {
					fragment.loadingDialog.dismiss();
					return;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
			} catch (JSONException e) {
				e.printStackTrace();
				if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
			}catch(Exception ex){
				ex.printStackTrace();
				if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
			}
		}

	}
}
