/*
 * Handles the reply carrying career groups for the personal message screen. A non-zero status code
 * ends it at once. Otherwise the UTF-8 body is parsed as JSON, and only a true success flag turns
 * the data array into a GroupedCareerList, which is stored on the screen and passed to
 * fillCareerGroups. Errors are printed and leave the screen unchanged.
 */
package com.obnelin.dothing;

import com.obnelin.dothing.model.GroupedCareerList;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalSectionLoadTask extends ResponseCallback {
	final PostPersonalMessageSetion activity;

	PersonalSectionLoadTask(PostPersonalMessageSetion aActivity) {
		activity = aActivity;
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
				activity.careerGroupResult = new GroupedCareerList(activity);
				activity.careerGroupResult.parseGrouped(list);
				activity.fillCareerGroups(activity.careerGroupResult);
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
