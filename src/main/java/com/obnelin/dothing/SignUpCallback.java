/*
 * Handles the server reply to a sign-up request. When a response is received, it decodes it as
 * UTF-8 JSON. On success it toasts a confirmation and closes the activity; otherwise it toasts the
 * server's message.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class SignUpCallback extends ResponseCallback {
	final ProjectInfoActivity activity;
	SignUpCallback(ProjectInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.getStatusCode() == 0) {
			// Outcome code: 0 is success, -1 is a server refusal whose message is already shown,
			// and -2, -3 and -4 are encoding, JSON and other failures; only codes below -1 add the
			// parse-error toast with the code appended.
			int error = 0;
			try {
				String response = new String(this.getResponse(), "UTF-8");

				JSONObject jsonObject = new JSONObject(response);
				boolean success = jsonObject.optBoolean("success");
				String message = jsonObject.optString("message");
				message = message == null ? "" : message;

				jsonObject.optJSONObject("data");

				if (success) {
					error = 0;
					Toast.makeText(activity, "报名成功", 3000).show();
					activity.finish();
				} else {
					Toast.makeText(activity, message, 3000).show();
					error = -1;
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				error = -2;
			} catch (JSONException e) {
				e.printStackTrace();
				error = -3;
			} catch (Exception e) {
				error = -4;
			}

			if (error < -1) {
				String msg = activity.getString(R.string.error_parse_http) + "\n" + activity.getString(R.string.error_code) + error;
				Toast.makeText(activity, msg, 3000).show();
			}

		} else {
			Toast.makeText(activity, R.string.error_network, 3000).show();
		}
	}
}
