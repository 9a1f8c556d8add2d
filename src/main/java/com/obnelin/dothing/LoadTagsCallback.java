/*
 * Handles a list of talents at login: each item's userId is added as a string to the activity's
 * savedUserNames, and the list is then stored with ListStore.saveCollectList. A non-zero status, a
 * false success flag or empty data stores nothing, and exceptions are only logged.
 */
package com.obnelin.dothing;

import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.util.ListStore;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadTagsCallback extends ResponseCallback {

	final UserLogin activity;

	LoadTagsCallback(final UserLogin activity) {
		this.activity = activity;
	}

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
					// Saving happens once after the loop, so a parse error on any item skips the
					// save for the whole batch.
					for (int i = 0; i < data.length(); i++) {
						final Talent talent = Talent.fromJson(data
								.getJSONObject(i));

						this.activity.savedUserNames.add(""
								+ talent.userId);

					}
					ListStore.saveCollectList(this.activity,
							this.activity.savedUserNames);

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
