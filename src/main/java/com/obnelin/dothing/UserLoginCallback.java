/*
 * Finishes a login request. A zero status with a success reply and user data closes the loading
 * dialog, stores the user in the session and moves on to the home screen; a refusal, a malformed
 * body or a non-zero status closes the dialog and shows a failure message. The account and
 * password typed by the user are passed in so they can be saved with the session.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.widget.LoadingDialog;
import com.obnelin.dothing.model.UserInfo;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;
import org.json.JSONTokener;

class UserLoginCallback extends ResponseCallback {

	final UserLogin activity;
	private final LoadingDialog dialog;
	private final String account;
	private final String password;

	UserLoginCallback(final UserLogin activity, final LoadingDialog dialog,
			final String account, final String password) {
		this.activity = activity;
		this.dialog = dialog;
		this.account = account;
		this.password = password;
	}

	@Override
	public void run() {
		if (this.getStatusCode() == 0) {
			String response = null;
			try {
				response = new String(this.getResponse(), "UTF-8");

				try {
					// A body that is not a JSON object fails this cast; the inner catch logs it
					// and shows the login failure.
					JSONObject jo = (JSONObject) new JSONTokener(response)
							.nextValue();

					boolean success = jo.optBoolean("success");
					String strMessage = jo.optString("message");
					JSONObject data = jo.optJSONObject("data");
					if (success == true) {
						if (data != null) {
							this.dialog.dismiss();
							UserInfo userInfo = UserInfo.fromJson(data);
							UserSession userSession = UserSession
									.getInstance(this.activity);
							// The profile goes to the session first, then saveUser stores the user
							// ID together with the account and password given to this callback.
							userSession.setUserInfo(userInfo);
							userSession = UserSession
									.getInstance(this.activity);
							userSession.saveUser(userInfo.userId,
									this.account, this.password,
									userInfo.portrait, userInfo.backgroundImage,
									userInfo.realName,userInfo.status, userInfo.point,userInfo.gender,userInfo.isAuthentication);
							// The sync and background tasks start before openHomeAndFinish, while
							// the login activity is still open.
							this.activity.startSyncTask();
							this.activity.startBackgroundTask();
							this.activity.openHomeAndFinish();
						}
					} else {
						// A refusal shows both a toast and a dialog, the dialog adding the
						// server's message after a colon.
						this.dialog.dismiss();
						Toast.makeText(this.activity,
								this.activity.context
										.getString(R.string.login_failure),
								3000).show();
						DialogHelper.showMessage(
								this.activity.context,
								this.activity.context
										.getString(R.string.login),
								this.activity.context
										.getString(R.string.login_failure)
										+ ":" + strMessage);

					}
				} catch (Exception e) {
					e.printStackTrace();
					this.dialog.dismiss();
					DialogHelper.showMessage(
							this.activity.context,
							this.activity.context
									.getString(R.string.login),
							this.activity.context
									.getString(R.string.login_failure));
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {

			// The status code is appended to the message, so a status of 3 ends the text with the
			// failure-code label, a colon and 3.
			this.dialog.dismiss();
			DialogHelper.showMessage(
					this.activity.context,
					this.activity.context.getString(R.string.login),
					this.activity.context
							.getString(R.string.login_failure)
							+ ":"
							+ this.activity.context
									.getString(R.string.chk_network_error1)
							+ " \n"
							+ this.activity.context
									.getString(R.string.failure_code)
							+ ":" + this.getStatusCode());
		}
	}

}
