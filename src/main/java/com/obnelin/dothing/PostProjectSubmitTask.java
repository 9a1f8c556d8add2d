/*
 * Handles the server reply to submitting a project. A non-zero status code shows a network error.
 * A true success flag shows a confirmation and finishes the activity, while a false flag only
 * closes the dialog.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class PostProjectSubmitTask extends ResponseCallback {
	final PostProjectActivity activity;

	private final LoadingDialog dialog;

	PostProjectSubmitTask(PostProjectActivity aActivity, LoadingDialog aDialog) {
		activity = aActivity;
		dialog = aDialog;
	}

	@Override
	public void run() {
		if (getStatusCode() != 0) {
			dialog.dismiss();
			Toast.makeText(activity,activity.getString(R.string.error_network), 3000)
					.show();
			return;
		}
		// result codes are 0 for success, -1 for a false success flag, -2 for an encoding error,
		// -3 for a JSON error and -4 for any other exception. Only values below -1 are shown, so a
		// JSON error shows code -3.
		int result = 0;
		try {
			String content = new String(getResponse(), "UTF-8");
			JSONObject json = new JSONObject(content);
			boolean success = json.optBoolean("success");
			String message = json.optString("message");
			if (message == null) {
			}
			JSONObject data = json.optJSONObject("data");
			if (success) {
				result = 0;
				Toast.makeText(activity, "提交信息成功", 3000).show();
				dialog.dismiss();
				activity.finish();
			} else {
				result = -1;
				dialog.dismiss();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = -2;
		} catch (JSONException e) {
			e.printStackTrace();
			result = -3;
		} catch (Exception e) {
			result = -4;
		}
		if (result < -1) {
			dialog.dismiss();
			Toast.makeText(activity,
					activity.getString(R.string.error_parse_http) + "\n"
							+ activity.getString(R.string.error_code)
							+ result, 3000).show();
		}
		dialog.dismiss();
	}
}
