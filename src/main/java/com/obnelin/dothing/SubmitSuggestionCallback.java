/*
 * Handles the reply to an improvement suggestion. Success clears the status text, shows the server
 * message in a toast and finishes the activity; any other outcome sets a non-zero errCode that is
 * both toasted and written into statusText.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitSuggestionCallback extends ResponseCallback {

	final UserImproveSuggestionActivity activity;

	SubmitSuggestionCallback(
			final UserImproveSuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int errCode = 0;
		String strMessage = "";
		if (this.getStatusCode() == 0) {

			try {
				String response = new String(this.getResponse(), "UTF-8");
				JSONObject jo = new JSONObject(response);

				Boolean success = jo.optBoolean("success");
				strMessage = jo.optString("message");
				if (strMessage == null) {
					strMessage = "";
				}

				if (success) {
					
					this.activity.statusText.setText("");
					Toast.makeText(this.activity.context,
							"提交改善建议成功" + strMessage, 2000).show();
					
					this.activity.finish();
				} else {
					// Codes here are -1 for a refusal, -3 for decoding, -4 for JSON and -5 for
					// anything else.
					errCode = -1;
				}
			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
				errCode = -3;
			} catch (final JSONException e) {
				e.printStackTrace();
				errCode = -4;
			} catch (final Exception e) {
				e.printStackTrace();
				errCode = -5;
			}

			// A non-zero status code never reaches this check, so network failures leave the
			// screen unchanged.
			if (errCode != 0) {
				Toast.makeText(this.activity.context,
						"提交改善建议失败,失败代码:" + errCode, 5000).show();
				this.activity.statusText.setText("提交改善建议失败,失败代码:"
						+ errCode);
			}
		}

	}

}
