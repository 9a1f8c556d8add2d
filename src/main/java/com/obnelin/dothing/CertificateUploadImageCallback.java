/*
 * Handles the reply to a certificate image upload. On success the server's image ID and message
 * are appended to imageUrls and uploadNames, which must stay index-aligned with bitmaps and
 * imagePaths because the delete handler removes one index from all four. Failures are coded -1 for
 * a refusal and -2 to -4 for decoding, JSON or other errors.
 */
package com.obnelin.dothing;

import android.util.Log;
import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class CertificateUploadImageCallback extends ResponseCallback {

	final UserCertificateActivity activity;

	CertificateUploadImageCallback(UserCertificateActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void run() {
		int errCode = 0;

		if (this.getStatusCode() == 0) {
			
			JSONObject jo;
			try {
				String response = new String(this.getResponse(), "UTF-8");
				
				jo= new JSONObject(response); 

				boolean success = jo.optBoolean("success");
				String strMessage = jo.optString("message");
				Log.i(">----a----??????????",strMessage);
				if (strMessage == null) {
					strMessage = "";
				}
				// The data field carries the uploaded image's ID as a string; optString gives an
				// empty string when it is absent.
				String uploadImageID = jo.optString("data");
				JSONObject data = jo.optJSONObject("data");
				
				if (success == true ) {
					
					Toast.makeText(this.activity, "图片提交成功" + errCode,
							3000).show();
					this.activity.imageUrls.add(uploadImageID);
					this.activity.uploadNames.add(strMessage);
					Log.i("我要的id",uploadImageID + "");
				} else  {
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

			// Only parse failures reach this toast; a server refusal with -1 shows nothing.
			if (errCode < -1) {
					
					Toast.makeText(
							this.activity,
							this.activity.getString(R.string.image_upload_failure) + "\n"
									+ this.activity.getString(R.string.chk_network_error)
									+ errCode, 3000).show();
						
			}
		} else {
			Toast.makeText(this.activity, R.string.error_network, 3000)
					.show();
		}
	}
}
