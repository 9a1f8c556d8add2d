/*
 * Handles the update-check reply: a non-empty data object becomes a VersionInfo and is compared
 * with the installed version code. A different code opens the update dialog, an equal one shows an
 * up-to-date toast.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.model.VersionInfo;
import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.util.MiscUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class CheckVersionCallback extends ResponseCallback {

	final UserMoreActivity activity;

	CheckVersionCallback(final UserMoreActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// A non-zero status, a false success flag or empty data ends the check with no message to
		// the user.
		if (this.getStatusCode() == 0) {
			try {
				String response;
				response = new String(this.getResponse(), "UTF-8");

				JSONObject jo = new JSONObject(response);

				Boolean success = jo.optBoolean("success");

				String strMessage = jo.optString("message");
				if (strMessage == null) {
					strMessage = "";
				}
				JSONObject data = jo.optJSONObject("data");

				if (success && data != null && data.length() > 0) {

					VersionInfo version = VersionInfo.fromJson(data);

					String versionCode = MiscUtils
							.getVersionCode(this.activity)
							+ "";

					String versionName = MiscUtils
							.getVersionName(this.activity);

					// The installed code is turned into a string and compared ignoring case, so
					// any difference, higher or lower, counts; installed 12 against server 13
					// shows the dialog.
					if (!versionCode.equalsIgnoreCase(version.versionNumber)) {
						this.activity.showVersionDialog(version);
						
					} else {
						Toast.makeText(this.activity, "已是最新版本", Toast.LENGTH_SHORT).show();
					}
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
