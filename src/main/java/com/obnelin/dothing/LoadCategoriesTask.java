/*
 * Turns a successful category response into a CareerList, stores it on the fragment and displays
 * it. A nonzero status or a false success flag leaves the fragment's existing categoryData and
 * display untouched, and decoding or JSON errors are only printed.
 */
package com.obnelin.dothing;

import com.obnelin.dothing.model.CareerList;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the career categories from the response and shows them.
 */
class LoadCategoriesTask extends ResponseCallback {
	final TalentsFragment fragment;
	LoadCategoriesTask(TalentsFragment fragment) {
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
			
				// A fresh list is built on each success, so earlier categories are replaced rather
				// than merged; showCategories runs only after parseItems has filled it.
				fragment.categoryData = new CareerList(fragment);
				fragment.categoryData.parseItems(jsonArray);
				fragment.showCategories(fragment.categoryData);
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
