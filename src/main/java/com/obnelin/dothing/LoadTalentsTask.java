/*
 * Turns a successful talents response into a GroupedCareerList, stores it on the fragment and
 * displays it. A nonzero status or a false success flag leaves the fragment's existing groupData
 * and display untouched, and decoding or JSON errors are only printed.
 */
package com.obnelin.dothing;

import com.obnelin.dothing.model.GroupedCareerList;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the grouped career list from the response and shows it.
 */
class LoadTalentsTask extends ResponseCallback {
	final TalentsFragment fragment;
	LoadTalentsTask(TalentsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		if (this.getStatusCode() != 0) {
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
			
				// A fresh grouped list replaces the previous one on each success; showGroups runs
				// only after parseGrouped has filled it.
				fragment.groupData = new GroupedCareerList(fragment);
				fragment.groupData.parseGrouped(jsonArray);
				fragment.showGroups(fragment.groupData);
			}
			
			
		} catch (UnsupportedEncodingException e) {
			// this should not happen
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
