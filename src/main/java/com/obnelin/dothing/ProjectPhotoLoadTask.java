/*
 * Handles the reply carrying career types for the project posting screen. Only a zero status code
 * with a true success flag parses the data array into a CareerList, stores it on the activity and
 * passes it to applyCareerTypes. Other outcomes leave the screen as it was and print any
 * exception.
 */
package com.obnelin.dothing;

import com.obnelin.dothing.model.CareerList;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProjectPhotoLoadTask extends ResponseCallback {
	final PostProjectActivity activity;

	ProjectPhotoLoadTask(PostProjectActivity aActivity) {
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
				activity.careerTypeResult = new CareerList(activity);
				activity.careerTypeResult.parseItems(list);
				activity.applyCareerTypes(activity.careerTypeResult);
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
