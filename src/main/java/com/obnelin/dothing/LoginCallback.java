/*
 * Handles the login response for the forgot-password screen and tracks an outcome code that starts
 * at -2. On success it saves the session with the message and the numeric data field as user id,
 * then moves on to password reset. A false success flag shows the server message in a toast and a
 * dialog. Every other outcome ends in a failure dialog that names the code.
 */
package com.obnelin.dothing;

import android.util.Log;
import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends ResponseCallback {
	final UForgetPwdActivity activity;

	LoginCallback(UForgetPwdActivity activity) {
		
		this.activity = activity;
	}
	@Override
    public void onSuccess() {
	    super.onSuccess();
	}
	
	@Override
	public void run() {
		// -2 remains when the status code is nonzero, so the final dialog reports it.
		int code = -2;
		
		if (this.getStatusCode() == 0) {
			// The HTTP request was successful
			try {
				String content = new String(this.getResponse(), "UTF-8");
				JSONObject json = new JSONObject(content);
				Boolean success = json.optBoolean("success");
				String message = json.optString("message");
				
				if(message == null){
					message = "";
				}
				// optLong yields 0 when data is missing or not numeric.
				Long userId = json.optLong("data");
				
				if(success == true){
					
				Log.i("uerid", userId+"");
				activity.saveSession(message, userId);
				
				activity.goToResetPwd(message);
				code = 0;
				}else{
					code = -1;
					Toast.makeText(activity, "登录失败" + message, 5000).show();
					activity.showConfirmDialog(false, activity.getString(R.string.register),
								message);
				}
			} catch (UnsupportedEncodingException e) {
				// this should not happen
				e.printStackTrace();
				code = -3;
			} catch (JSONException e) {
				e.printStackTrace();
				code = -4;
			}
		}
		
		// -1 is skipped because its dialog is already shown above; for example, a JSON error gives
		// the reg_failure text, '#', the failure_code text and -4.
		if (code != 0 && code != -1) {
			activity.showConfirmDialog(false, activity.getString(R.string.register),
					activity.getString(R.string.reg_failure) + "#" +
							activity.getString(R.string.failure_code) + code);
			
		}
	}
}
