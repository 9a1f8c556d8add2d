/*
 * Network callback for submitting a complaint. On status 0 and a true success flag it shows a
 * toast and closes the activity. Other outcomes set an internal code, and only codes below -1
 * produce an error toast. A non-zero status shows the network error message instead.
 */
package com.obnelin.dothing;

import android.util.Log;
import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class ReportComplaintsTask extends ResponseCallback {

	final ReportComplaintsActivity activity;

	ReportComplaintsTask(ReportComplaintsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (getStatusCode() == 0) {
			// -1 marks a refusal by the server and shows nothing. -2, -3 and -4 mark decoding,
			// JSON and other failures and are appended to the parse-error toast, so malformed JSON
			// shows that message with code -3.
			int code = -99;
			try {
				String resp = new String(getResponse(), "UTF-8");
				JSONObject json = new JSONObject(resp);
				Boolean success = json.optBoolean("success");
				String msg = json.optString("message");
				if (msg == null)
					msg = "";

				JSONObject data = json.optJSONObject("data");

				Log.i(">11111----", msg);
				if (success) {
					code = 0;
					Log.i(">22222----", "举报成功");
					Toast.makeText(activity, "举报成功" + code, 3000).show();
					activity.finish();

				} else {
					code = -1;
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				code = -2;
			} catch (JSONException e) {
				e.printStackTrace();
				code = -3;
			} catch (Exception e) {
				code = -4;
			}

			if (code < -1) {
				Toast.makeText(activity, activity.getString(R.string.error_parse_http) + "\n" + activity.getString(R.string.error_code) + code, 3000).show();
			}
		} else {
			Toast.makeText(activity, R.string.error_network, 3000).show();
		}

	}
}
