/*
 * Handles the reply to a sign-up request. On success it toasts, adds the project id to the
 * activity's areaList, saves that list through ListStore and closes the screen; success false
 * toasts the server message. Decoding, JSON or other failures show a generic error with code -2,
 * -3 or -4, and a non-zero status shows the network error.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.util.ListStore;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class SignUpResponse extends ResponseCallback {
	final GoToApplyActivity activity;
	
	SignUpResponse(GoToApplyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (getStatusCode() == 0) {
			int op = 0;
			try {
				String jsonResponse = new String(getResponse(),
						"UTF-8");

				JSONObject json = new JSONObject(jsonResponse);
				Boolean ret = json.optBoolean("success");
				String message = json.optString("message");
				if (message == null)
					message = "";

				JSONObject jsonNew = json.optJSONObject("data");
				if (ret) {
					op = 0;
					Toast.makeText(activity, "报名成功", 3000)
							.show();
					// The id is added before saving, so the saved list includes this project.
					// Nothing checks whether the id is already in the list.
					activity.areaList.add(activity.projectId);
					ListStore.saveApplyList(activity,
							activity.areaList);

					activity.finish();
				} else {
					op = -1;
					Toast.makeText(activity, message,
							3000).show();
				}
			} catch (UnsupportedEncodingException e) {
				op = -2;
				e.printStackTrace();

			} catch (JSONException e) {
				op = -3;
				e.printStackTrace();
			} catch (Exception e) {
				op = -4;
			}

			if (op < -1) {
				Toast
						.makeText(
								activity,
								activity.getString(R.string.error_occurred)
										+ "\n"
										+ activity.getString(R.string.error_programerror)
										+ op, 3000).show();
			}
		} else {
			Toast.makeText(activity,
					R.string.error_network, 3000).show();
		}
	}
}
