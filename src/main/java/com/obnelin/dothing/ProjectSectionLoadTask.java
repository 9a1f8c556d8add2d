/*
 * Handles the reply carrying career groups for the project posting screen. A non-zero status code
 * returns at once. Otherwise the UTF-8 body is read as JSON, and when success is true its data
 * array is parsed into a GroupedCareerList that is kept on the activity and passed to
 * applyCareerGroups. Exceptions are only printed.
 */
package com.obnelin.dothing;

import com.obnelin.dothing.model.GroupedCareerList;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProjectSectionLoadTask extends ResponseCallback {
	final PostProjectActivity activity;

	ProjectSectionLoadTask(PostProjectActivity aActivity) {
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
				activity.applyCareerGroups(activity.careerGroupResult);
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
