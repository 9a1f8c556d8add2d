/*
 * Handles the submit response for IntoPostActivity. On status 0 it parses UTF-8 JSON. When success
 * is true it shows a success toast and finishes the activity; otherwise it shows the server
 * message. Parse failures become codes -2 (encoding), -3 (JSON) or -4 (anything else), shown with
 * the generic parse-error text. A non-zero status shows the network error.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class PostSubmitCallback extends ResponseCallback
{

	PostSubmitCallback(IntoPostActivity intoPostActivity, LoadingDialog ld) {
		this.activity = intoPostActivity;
		this.loadingDialog = ld;
	}

	final IntoPostActivity	activity;
	private final LoadingDialog	loadingDialog;

	@Override
	public void run()
	{
		if (getStatusCode() == 0)
		{
			int result = 0;
			try
			{
				String response = new String(getResponse(), "UTF-8");
				JSONObject json = new JSONObject(response);
				boolean success = json.optBoolean("success");
				String message = json.optString("message");
				if (message == null)
				{
					message = "";
				}
				JSONObject data = json.optJSONObject("data");
				if (success)
				{
					result = 0;
					Toast.makeText(activity, "提交成功", 3000).show();
					loadingDialog.dismiss();
					activity.finish();
				}
				else
				{
					loadingDialog.dismiss();
					Toast.makeText(activity, message, 3000).show();
					result = -1;
				}
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
				result = -2;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				result = -3;
			}
			catch (Exception e)
			{
				result = -4;
			}

			// Only parse failures are below -1; code -1 has already shown the server's own
			// message.
			if (result < -1)
			{
				Toast.makeText(activity, activity.getResources().getString(R.string.error_parse_http) + "\n"
						+ activity.getResources().getString(R.string.error_code) + result, 3000).show();
			}
			// This second dismiss covers the exception paths, which can skip the earlier calls.
			loadingDialog.dismiss();
		}
		else{
			loadingDialog.dismiss();
			Toast.makeText(activity, activity.getResources().getString(R.string.error_network), 3000)
			.show();
		}
	}
}
