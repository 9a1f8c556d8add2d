/*
 * Handles the server reply to an order cancel. It first clears the activity's submitting flag so
 * the cancel can be sent again. It then parses the UTF-8 JSON body. On success it returns the
 * outcome and the typed reason to the caller and closes. Parse errors show a numbered error toast.
 */
package com.obnelin.dothing;

import android.content.Intent;
import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderCallback extends ResponseCallback {

    final CancelOrderActivity activity;

	CancelOrderCallback(CancelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The answer has come, so the cancel may be sent again unless it succeeded.
		activity.submitting = false;
		if (getStatusCode() == 0) {
			int result = 0;
			try {
				String json;
				json = new String(getResponse(), "UTF-8");

				JSONObject obj = new JSONObject(json);
				boolean success = obj.optBoolean("success");
				obj.optString("message");
				obj.optJSONObject("data");
				if (success) {
					// Set back to true so the result extra reports the cancel as done and the flag
					// stays raised while the activity closes.
					activity.submitting = true;
					Toast.makeText(activity,"订单取消成功",3000).show();
					Intent intent_m = new Intent();
					intent_m.putExtra("whether_cancel",activity.submitting);
					intent_m.putExtra("detail_reason",activity.reasonInput.getText().toString());
					// Result code 13 carries the flag and the reason text back to the activity
					// that started this one.
					activity.setResult(13,intent_m);
					activity.finish();
				}  else {
					// A false success flag only sets -1, which the check below skips. A refused
					// cancel therefore shows no toast and leaves submitting false.
					result = -1;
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
			if (result < -1) {
				Toast.makeText(
                        activity,
						activity.getString(R.string.error_network)+"\n"+

								activity.getString(R.string.error_json_wrong) + result,
						3000).show();
			}
		}else {
            Toast.makeText(activity, R.string.error_network, 3000).show();
        }
	}
}
