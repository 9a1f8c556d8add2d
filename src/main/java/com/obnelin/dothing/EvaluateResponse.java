/*
 * Handles the reply to submitting a rating. On success it toasts the server message, returns
 * result 27 with "whether_evaluate" set and closes the screen. A false success shows nothing.
 * Decoding, JSON or other failures show a generic error toast, and a non-zero status shows the
 * network error.
 */
package com.obnelin.dothing;

import android.content.Intent;
import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class EvaluateResponse extends ResponseCallback {
	final EvaluateActivity activity;
	
	EvaluateResponse(EvaluateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// The answer has come, so the rating may be sent again unless it succeeded.
		activity.submitting = false;
		if (getStatusCode() == 0) {
			int op = 0;
			try {
				String jsonResponse = new String(getResponse(), "UTF-8");

				JSONObject json = new JSONObject(jsonResponse);
				Boolean ret = json.optBoolean("success");
				String message = json.optString("message");
				if (message == null)
					message = "";

				JSONObject jsonNew = json.optJSONObject("data");
				if (ret) {
					op = 0;
					Toast.makeText(activity, message,
							3000).show();
					// Set to true here so that the result extra reports a completed rating.
					activity.submitting = true;
					Intent intent = new Intent();
					intent.putExtra("whether_evaluate",
							activity.submitting);
					activity.setResult(27, intent);
					activity.finish();
				} else {
					op = -1;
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

			// op -1 (the server refused) is left out, so only codes -2 to -4 reach this toast. A
			// JSON error, for example, shows the two error strings followed by -3.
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
