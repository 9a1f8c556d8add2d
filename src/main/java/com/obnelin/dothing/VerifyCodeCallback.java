/*
 * On a successful verification-code request, starts the resend countdown and remembers the code. A
 * new Timer runs a CountdownTask every second after a one-second delay, and message 2 is sent to
 * the activity's handler first. The server message is kept as the code and the current time in
 * milliseconds as savedSecret, and both are saved in the user session, joined by '#'. Every path
 * that leaves the code nonzero, including a false success flag, shows a failure toast with that
 * code.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Processes the HTTP response.
 */
class VerifyCodeCallback extends ResponseCallback {
	final UForgetPwdActivity activity;
	VerifyCodeCallback(UForgetPwdActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if (this.getStatusCode() == 0) {
			// The HTTP request was successful
			Integer code = -1;
			try {
				String content = new String(this.getResponse(), "UTF-8");
				JSONObject json = new JSONObject(content);
				Boolean success = json.optBoolean("success");
				String message = json.optString("message");
				
				if(message == null){
					message = "";
				}
				
				if(success == true){
					code = 0;
					
					activity.timer = new Timer();
					activity.timerTask = new CountdownTask(activity);
					// Message 2 is queued before the first tick, which arrives 1000 ms later, so
					// the handler sees the reset before any count.
					activity.handler.sendEmptyMessage(2);
					activity.timer.schedule(activity.timerTask, 1000, 1000);
					
					Long timestamp = System.currentTimeMillis();
					activity.verifyCode = message;
					// The session value joins the code and this timestamp, so code abc received at
					// 5000 ms is stored as abc#5000.
					activity.savedSecret = timestamp.toString();
					
					// save the code and timestamp
					UserSession.getInstance(activity).setVerifyCode(
							message + "#" + timestamp);
					Toast.makeText(activity, activity.getString(R.string.user_getverify_success),
	            			 5 * 1000).show();
				}
				
			} catch (UnsupportedEncodingException e) {
				// this should not happen
				Toast.makeText(activity, "获取失败", 5000).show();
				e.printStackTrace();
				code = -3;
			} catch (JSONException e) {
				e.printStackTrace();
				code = -4;
			} catch (Exception e) {
				e.printStackTrace();
				code = -5;
			}
			
			// Skipped entirely when the status code is nonzero, because this check sits inside the
			// status test.
			if (code != 0) {
				Toast.makeText(activity, activity.getString(R.string.user_getverify_failure) + "#" +
		            			 activity.getString(R.string.failure_code) + code,
		            			 5 * 1000).show();
			}
		}
	}
}
