/*
 * Handles the reply to a version check. On a zero status with success true and a non-empty "data"
 * object, it builds a VersionInfo from that object. If the installed version code differs from the
 * server's versionNumber, the activity shows its update dialog. JSON or decoding errors are only
 * printed, and a non-zero status does nothing.
 */
package com.obnelin.dothing;

import com.obnelin.dothing.model.VersionInfo;
import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.util.MiscUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class EarnMoneyResponse extends ResponseCallback {
	final EnjoyEarnMoney activity;
	
	EarnMoneyResponse(EnjoyEarnMoney activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (getStatusCode() == 0) {
			try {
				String jsonResponse = new String(getResponse(),
						"UTF-8");

				JSONObject json = new JSONObject(jsonResponse);
				Boolean ret = json.optBoolean("success");
				String message = json.optString("message");
				if (message == null)
					message = "";

				JSONObject jsonNew = json.optJSONObject("data");
				if (ret && jsonNew != null && jsonNew.length() > 0) {
					// 将服务器返回的json数据转化为自己的实体
					final VersionInfo versionInfo = VersionInfo
							.fromJson(jsonNew);
					String currentVersion = String.valueOf(MiscUtils
							.getVersionCode(activity));
					MiscUtils.getVersionName(activity);
					String versionNumber = versionInfo.versionNumber;
					// The check is a text comparison with no older or newer test. Code 12 against
					// "12" matches, while against "13" or "11" the dialog is shown.
					if (!currentVersion.equalsIgnoreCase(versionNumber)) {
						activity.showVersionDialog(versionInfo);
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
