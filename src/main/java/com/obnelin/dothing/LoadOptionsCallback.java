/*
 * Handles a list of apply records at login: each item's projectId is added as a string to the
 * activity's savedPasswords, and the list is then stored with ListStore.saveApplyList. A non-zero
 * status, a false success flag or empty data stores nothing, and exceptions are only logged.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;

import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.util.ListStore;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadOptionsCallback extends ResponseCallback {

	final UserLogin activity;

	LoadOptionsCallback(final UserLogin activity) {
		this.activity = activity;
	}

	@SuppressLint("ShowToast")
	@Override
	public void run() {
		if (this.getStatusCode() == 0) {
			try {
				String response = new String(this.getResponse(), "UTF-8");
				JSONObject jo = new JSONObject(response);
				Boolean success = jo.optBoolean("success");
				String strMessage = jo.optString("message");
				if (strMessage == null) {
					strMessage = "";
				}
				JSONArray data = jo.optJSONArray("data");

				if (success && data != null && data.length() > 0) {
					for (int i = 0; i < data.length(); i++) {
						final ApplyInfo apply = ApplyInfo.parse(data
								.getJSONObject(i));

						// Items are appended to whatever the list already holds; this method does
						// not clear it first.
						this.activity.savedPasswords.add(apply.projectId + "");

					}
					ListStore.saveApplyList(this.activity,
							this.activity.savedPasswords);

				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
