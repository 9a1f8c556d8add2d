/*
 * Handles the reply to an order detail request. On a zero status with success true, it resets
 * needDetails, parses the "data" array into Project objects, stores one of them as projectDetail
 * and calls populateViews. A missing array and success false each toast a failure. JSON and other
 * exceptions toast a failure as well, and a non-zero status shows nothing.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailResponse extends ResponseCallback {
	final FinderOrderDetailActivity activity;
	
	OrderDetailResponse(FinderOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("ShowToast")
	@Override
	public void run() {
		if (getStatusCode() == 0) {
			try {
				String jsonResponse = new String(getResponse(),
						"UTF-8");

				JSONObject json = new JSONObject(jsonResponse);
				Boolean ret = json.optBoolean("success");
				String message = json.optString("message");
				if (message == null)
					message = "";

				JSONArray jsonArr = json.optJSONArray("data");
				if (ret) {
					// Reset on every successful reply, even when the array turns out to be
					// missing.
					activity.needDetails = new ArrayList<Project>();
					if (jsonArr == null) {
						Toast.makeText(activity, "未获取到需求数据",
								1000).show();
						return;
					}
					// An empty array leaves the views as they were and shows no toast.
					if (jsonArr.length() > 0) {
						// Each element overwrites projectDetail, so with several projects only the
						// last one is kept.
						for (int i = 0; i < jsonArr.length(); i++) {
							Project detail = Project
									.fromJson(jsonArr
											.getJSONObject(i));
							activity.projectDetail = detail;
						}

						activity.populateViews();
					}

				} else {
					Toast.makeText(activity, "获取人才数据失败"
							+  message, 3000).show();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(activity, "获取人才数据失败",
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, "获取人才数据失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
