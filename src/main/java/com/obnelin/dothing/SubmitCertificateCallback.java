/*
 * Handles the reply to a certificate submission. On success the session's authentication flag is
 * set to 1, a toast confirms it and the activity finishes; failures are coded -1 for a refusal and
 * -2 to -4 for decoding, JSON or other errors.
 */
package com.obnelin.dothing;

import android.util.Log;
import android.widget.Toast;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitCertificateCallback extends ResponseCallback {

	final UserCertificateActivity activity;

	SubmitCertificateCallback(UserCertificateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int errCode = 0;

		if (this.getStatusCode() == 0) {

			JSONObject jo;
			try {
				String response = new String(this.getResponse(), "UTF-8");
				jo = new JSONObject(response);

				boolean success = jo.optBoolean("success");
				String strMessage = jo.optString("message");
				if (strMessage == null) {
					strMessage = "";
				}
				JSONObject data = jo.optJSONObject("data");

				Log.i("message", strMessage+"");

				if (success == true) {
					
					// The session flag is set before finish, so it is stored even though the
					// activity closes right after.
					UserSession.getInstance(activity).setAuthentication(1);
					Toast.makeText(this.activity, "认证信息提交" + errCode,
							3000).show();
					this.activity.finish();

				} else {
					errCode = -1;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				errCode = -2;

			} catch (JSONException e) {
				e.printStackTrace();
				errCode = -3;

			} catch (Exception e) {
				errCode = -4;
			}

			// A refusal with -1 shows no toast; only exceptions reach this message, and a non-zero
			// status shows the network error instead.
			if (errCode < -1) {

				Toast.makeText(this.activity,
						this.activity.getString(R.string.image_upload_failure) + "\n"
								+ this.activity.getString(R.string.chk_network_error) + errCode,
						3000).show();

			}
		} else {
			Toast.makeText(this.activity, R.string.error_network, 3000)
					.show();
		}

	}

}
