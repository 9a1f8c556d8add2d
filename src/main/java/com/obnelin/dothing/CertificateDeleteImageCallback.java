/*
 * Handles the server reply to a certificate image delete request: a zero status has its UTF-8 body
 * parsed as JSON, and the success flag decides the outcome. Errors go into errCode, where -1 means
 * the server refused and -2 to -4 mean decoding, JSON or other failures.
 */
package com.obnelin.dothing;

import android.util.Log;
import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class CertificateDeleteImageCallback extends ResponseCallback {

	final UserCertificateActivity activity;

	CertificateDeleteImageCallback(UserCertificateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int errCode = 0;

		// A non-zero status code skips parsing and shows the network error toast.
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

				if (success == true) {
                     Log.i("删除图片","成功");
					Toast.makeText(this.activity, "删除图片成功" + errCode, 3000)
							.show();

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

			// Only codes below -1, the parse failures, get a toast; a refusal with -1 stays
			// silent.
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
