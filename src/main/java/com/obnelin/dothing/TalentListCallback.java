/*
 * Merges a talent list response into the fragment's talentsItems and updates the pull-to-load
 * list. With refresh true the collection starts empty; otherwise the parsed entries are appended
 * after those already loaded. After parsing, it decides whether more pages can exist, then either
 * binds the items to the adapter and hides the empty view, or shows the empty view. Every path
 * except a decoding error dismisses the progress dialog, and failures show a toast.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Processes the talent list response.
 */
class TalentListCallback extends ResponseCallback {
	
	/**
	 * True for a first-page load, which replaces the collected items; false appends to them.
	 */
	private final boolean refresh;
	final TalentsFragment fragment;
	TalentListCallback(TalentsFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}
	@Override
	@SuppressLint("ShowToast")
	public void run() {
		// Dismisses the progress dialog without touching the list or showing a message.
		if (this.getStatusCode() != 0) {
			fragment.progressDialog.dismiss();
			return;
		}
		try {
			String content = new String(this.getResponse(), "UTF-8");
			JSONObject json = new JSONObject(content);
			Boolean success = json.optBoolean("success");
			String message = json.optString("message");
			
			if(message == null){
				message = "";
			}
			
			JSONArray jsonArray = json.optJSONArray("data");
			
			if(success){
				if(refresh){
					fragment.talentsItems = new ArrayList<Talent>();
				}
				
				if (jsonArray != null) {
					// Counted before parsing so that the number this page added can be compared
					// below.
					int oldUserCount = fragment.talentsItems.size();
					if(jsonArray.length() > 0){
						for (int i = 0; i < jsonArray.length(); ++i) { 
							JSONObject item = jsonArray.getJSONObject(i);
							fragment.talentsItems.add(Talent.fromJson(item));
						}
					}
					
					int newUserCount = fragment.talentsItems.size();
					
					// A total that is not a multiple of pageSize means the last page came back
					// short, for example pageSize 10 and 23 items; pull-to-load is then switched
					// off and an all-loaded toast is shown.
					if(newUserCount % fragment.pageSize != 0 && (newUserCount % fragment.pageSize)<fragment.pageSize){
						Toast.makeText(fragment.getActivity(), R.string.update_all, 3000).show();
						fragment.talentsList.setPullLoadEnable(false);
					}else if(newUserCount - oldUserCount == 0){
						Toast.makeText(fragment.getActivity(), R.string.update_all, 3000).show();
						fragment.talentsList.setPullLoadEnable(false);
					}else{
						// Reached only when the total is a positive multiple of pageSize and it
						// grew, so another page may exist.
						fragment.talentsList.setPullLoadEnable(true);
					}
					
					if(fragment.talentsItems.size() != 0){
						
						fragment.emptyView.setVisibility(View.GONE);
						for(int i=0; i<fragment.talentsItems.size(); i++){
							fragment.talentsAdapter.setTalentSelectionListener(fragment);
							fragment.talentsAdapter.talents = fragment.talentsItems;
						}
						fragment.talentsAdapter.notifyDataSetChanged();
					}else{
						
						// With no items, the adapter gets the empty list and is attached again so
						// that setEmptyView can show the placeholder.
						fragment.talentsAdapter.talents = fragment.talentsItems;
						fragment.talentsList.setAdapter(fragment.talentsAdapter);
						fragment.emptyView.setVisibility(View.VISIBLE);
						fragment.talentsList.setEmptyView(fragment.emptyView);
					}
					
					fragment.progressDialog.dismiss();
				} else {
					// A missing data array keeps the existing items and only reports that no
					// talent data came back.
					fragment.progressDialog.dismiss();
					Toast.makeText(fragment.getActivity(), "未获取到人才数据",
							3000).show();
				}
			}else{
				fragment.progressDialog.dismiss();
				Toast.makeText(fragment.getActivity(), "获取人才数据失败" + message, 3000).show();
			}
			
		} catch (UnsupportedEncodingException e) {
			// this should not happen
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.progressDialog.dismiss();
			Toast.makeText(fragment.getActivity(), "获取人才数据失败", 3000).show();
		} catch (Exception e) {
			e.printStackTrace();
			fragment.progressDialog.dismiss();
			Toast.makeText(fragment.getActivity(), "获取人才数据失败", 3000).show();
		}
	}
}
