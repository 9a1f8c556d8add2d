/*
 * Handles one page of projects for MyNeedFragment. With status code 0 and success it turns the
 * data array into Project objects, replacing the fragment's list when refresh is set and appending
 * otherwise. It then decides whether pull-to-load-more stays enabled, shows either the list or the
 * empty view, and dismisses the loading dialog. A non-zero status code, a refused reply or any
 * exception only dismisses the dialog.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.Toast;

import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyNeedLoadTask extends ResponseCallback {
	final MyNeedFragment fragment;
	/**
	 * refresh starts a new list instead of appending to it; showToast adds a success toast after a
	 * reply that carried a data array.
	 */
	private final boolean refresh, showToast;
	
	MyNeedLoadTask(MyNeedFragment f, boolean r, boolean s){
		fragment = f;
		refresh = r;
		showToast = s;
	}
	
	@Override
	public void run() {
		Boolean successs = null;
		// A status code of 0 is handled; any other code only dismisses the loading dialog.
		if(getStatusCode() != 0){
			if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
		}
		if(getStatusCode() == 0){
			try{
				String result = new String(getResponse(), "UTF-8");
				JSONObject response = new JSONObject(result);

				successs = response.optBoolean("success");
				String message = response.optString("message");
				if(message == null){
					message = "";
				}	
				
				JSONArray retrievedData = response.optJSONArray("data");
				
				if(successs){
					if(refresh){
						fragment.projects = new ArrayList<Project>();
					}
					if(retrievedData != null){
						// This is read after the optional reset, so on refresh it is 0 and the
						// page's whole count counts as newly added.
						final int previousSize = fragment.projects.size();
						if(retrievedData.length() > 0){						
							for(int i = 0; i < retrievedData.length(); i++){
								fragment.projects.add(Project.fromJson(retrievedData.getJSONObject(i)));
							}
						}
						final int newSize = fragment.projects.size();
						// Load-more stays on only when the total is a whole multiple of pageSize
						// and this reply added items. With pageSize 10, totals of 10 and then 20
						// keep it on, a total of 23 turns it off as a partial page, and 20 with
						// nothing added also turns it off.
						if(newSize % MyNeedFragment.pageSize != 0 && newSize%MyNeedFragment.pageSize < MyNeedFragment.pageSize) {
	                		fragment.listView.setPullLoadEnable(false);
						}else if(newSize - previousSize == 0){
							fragment.listView.setPullLoadEnable(false);
						}else {
	                		fragment.listView.setPullLoadEnable(true);
						}
						if(fragment.projects.size() != 0){
							fragment.emptyView.setVisibility(View.GONE);
							
							for (int i = 0; i<fragment.projects.size(); i++){
								fragment.adapter.setItemListener(fragment);
								fragment.adapter.items = fragment.projects;
							}
							// The adapter holds the fragment's own list object, so the appended
							// rows appear once it is notified.
							fragment.adapter.notifyDataSetChanged();
						}else{
							// With no items the adapter is set on the list view again before the
							// empty view is shown.
							fragment.adapter.items = fragment.projects;
							fragment.listView.setAdapter(fragment.adapter);
							fragment.emptyView.setVisibility(View.VISIBLE);
						}
						// Unlike the catch blocks, these dismiss calls need loadingDialog to be
						// set.
						fragment.loadingDialog.dismiss();
						if(showToast){
							Toast.makeText(fragment.getActivity(), "加载成功", Toast.LENGTH_SHORT).show();
						}						
						
					}else{
						fragment.loadingDialog.dismiss();
					}
						
				}else{
					fragment.loadingDialog.dismiss();
				}				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
			} catch (JSONException e) {
				e.printStackTrace();
				if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
			}catch(Exception e2){
				e2.printStackTrace();
				if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
			}
			
		}
	}

}
