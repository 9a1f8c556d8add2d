/*
 * Handles the reply carrying the career types of one group for the personal message screen. On a
 * zero status code and a true success flag, the data array is parsed into a CareerList, stored on
 * the screen and passed to fillCareerTypes with the position given at construction. Any other
 * outcome leaves the screen untouched and only prints exceptions.
 */
package com.obnelin.dothing;

import com.obnelin.dothing.model.CareerList;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalSectionPhotoLoadTask extends ResponseCallback {
	final PostPersonalMessageSetion activity;

	private final int position;

	PersonalSectionPhotoLoadTask(PostPersonalMessageSetion aActivity, int pos) {
		activity = aActivity;
		position = pos;
	}

	@Override
	public void run() {
		if (getStatusCode() != 0)
			return;
		try {
			String content = new String(getResponse(), "UTF-8");
			JSONObject json = new JSONObject(content);
			Boolean success = json.optBoolean("success");
			String message = json.optString("message");
			JSONArray list = json.optJSONArray("data");
			if (success) {
				activity.careerTypeResult = new CareerList(activity);
				activity.careerTypeResult.parseItems(list);
				activity.fillCareerTypes(activity.careerTypeResult, position);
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
