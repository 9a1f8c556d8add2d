/*
 * Handles the server reply to a bid sent from the bidding project screen. When the status is zero,
 * it decodes the body as UTF-8 JSON and reads the success flag. On success it shows a toast and
 * closes the activity. On failure it shows the server's message. Decoding or parse errors end in a
 * numbered error toast.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class BiddingSubmitCallback extends ResponseCallback {

    final BiddingProjectInfoActivity activity;

	BiddingSubmitCallback(BiddingProjectInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A non-zero status means no body to read, so the else branch shows only the plain network
		// error.
		if (getStatusCode() == 0) {
			int result = 0;
			try {
				String json;
				json = new String(getResponse(), "UTF-8");

				JSONObject obj = new JSONObject(json);
				boolean success = obj.optBoolean("success");
				String msg = obj.optString("message", "");
				obj.optJSONObject("data");
				if (success) {
					Toast.makeText(activity,"竞价成功", 3000).show();
					activity.finish();
				}  else {
					// The server's own message is shown right here, so -1 is kept out of the error
					// toast below.
					result = -1;
					Toast.makeText(
							activity,
							msg,
							3000).show();
				}
			} catch (UnsupportedEncodingException e) {
				result = -2;
				e.printStackTrace();
			} catch (JSONException e) {
				result = -3;
				e.printStackTrace();
			} catch (Exception e) {
				result = -4;
			}
			// Only codes -2 to -4 reach this toast. For example, malformed JSON gives -3, and the
			// toast text ends in "-3".
			if (result < -1) {
				Toast.makeText(
                        activity,
						activity.getString(R.string.error_network)+"\n"+

								activity.getString(R.string.error_json_wrong) + result,
						3000).show();
			}
		} else {
			Toast.makeText(activity, R.string.error_network, 3000).show();
		}
	}
}
