/*
 * Handles the server reply to a city lookup for the project posting screen. It decodes the UTF-8
 * body as JSON, writes the returned city name into the screen's city view and reports the outcome
 * with a toast. The loading dialog passed in is dismissed on every path, including a non-zero
 * status code, a false success flag and any exception while decoding or parsing.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.obnelin.dothing.model.NamedItem;
import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityQueryTask extends ResponseCallback {
	final PostProjectActivity activity;

	private final LoadingDialog dialog;

	CityQueryTask(PostProjectActivity aActivity, LoadingDialog aDialog) {
		activity = aActivity;
		dialog = aDialog;
	}

	@SuppressLint("ShowToast")
	@Override
	public void run() {
		// A non-zero status code ends the lookup at once, and the body is never read.
		if (getStatusCode() != 0) {
			dialog.dismiss();
			Toast.makeText(activity, "获取城市失败", 3000).show();
			return;
		}
		try {
			String content = new String(getResponse(), "UTF-8");
			JSONObject json = new JSONObject(content);
			Boolean success = json.optBoolean("success");
			String message = json.optString("message");
			if (message == null)
				message = "";
			JSONArray list = json.optJSONArray("data");
			// When success is true but data is missing or empty, the "当前城市未开通" toast is shown and
			// the city view keeps its text.
			if (success) {
				if (list != null) {
					if (list.length() > 0) {
						for (int i = 0; i < list.length(); i++) {
							JSONObject json2 = list.getJSONObject(0);
							NamedItem item = NamedItem.fromJson(json2);
							activity.cityView.setText(item.name);
						}
						Toast.makeText(activity, "查询城市成功", 3000).show();
					} else {
						Toast.makeText(activity, "当前城市未开通", 3000).show();
					}
				} else {
					Toast.makeText(activity, "当前城市未开通", 3000).show();
				}
				dialog.dismiss();
			} else {
				dialog.dismiss();
				Toast.makeText(activity, "获取城市失败" + message, 3000).show();
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			dialog.dismiss();
			Toast.makeText(activity, "获取城市失败", 3000).show();
		} catch (JSONException e) {
			e.printStackTrace();
			dialog.dismiss();
			Toast.makeText(activity, "获取城市失败", 3000).show();
		} catch (Exception e) {
			e.printStackTrace();
			dialog.dismiss();
			Toast.makeText(activity, "获取城市失败", 3000).show();
		}
	}
}
