/*
 * Sets a new password after recovery. onCreate stores the "pass" extra, and initViews reads the
 * current password from the session. submitNewPassword checks that both new-password fields are
 * filled and equal. Only then does it send an asynchronous background request built from the
 * session's user name, user id and the current password. ResetPwdCallback receives the new
 * password along with this activity, and showSuccess shows a confirm dialog whose listener
 * receives this activity.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.util.MiscUtils;

public class UResetPwdActivity extends Activity implements View.OnClickListener {
	Context context;

	ImageButton backButton;
	TextView titleView;

	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText retryPwdEdit;

	TextView submitButton;

	UserSession userSession;

	String defaultPassword;
	String currentPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 隐藏顶部标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.upwd_alert_layout);
		this.context = this;

		// Holds the digits sent by UForgetPwdActivity.goToResetPwd, or null when the activity
		// starts without that extra.
		defaultPassword = getIntent().getStringExtra("pass");

		initViews();

		// Assigned after initViews, so initViews reads the password through the static getCurrent
		// rather than this field.
		userSession = UserSession.getInstance(this);
	}

	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_txt);
		titleView.setText(getString(R.string.main_more_pwdalert));

		// Captured once when the views are built, and submitNewPassword sends this value even if
		// the session changes later.
		currentPassword = UserSession.getCurrent().getPassword();

		newPwdEdit = (EditText) findViewById(R.id.upwd_alet_upwd_new);
		retryPwdEdit = (EditText) findViewById(R.id.upwd_alet_upwd_retry);

		submitButton = (TextView) findViewById(R.id.upwd_alert_submit);

		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == submitButton) {
			submitNewPassword();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Returns "" when the input is acceptable. Either field empty gives the missing-password text;
	 * otherwise "abc" against "abd" gives the mismatch text. Each message ends with a newline.
	 */
	public String getPasswordErrors() {
		StringBuffer errorMsg = new StringBuffer();
		String newPwd = newPwdEdit.getText().toString().trim();
		String retryPwd = retryPwdEdit.getText().toString().trim();
		if (MiscUtils.isNullOrEmpty(newPwd)
				|| MiscUtils.isNullOrEmpty(retryPwd)) {
			errorMsg.append("未输入新密码！\n");
		} else if (!newPwd.equals(retryPwd)) {
			errorMsg.append("您两次输入的新密码不一致！\n");
		}

		return errorMsg.toString();

	}

	public void showSuccess() {
		DialogHelper.showConfirm(context,
				getString(R.string.upwd_alter_success),
				new FinishActivityOnClickListener(this));
	}

	public void submitNewPassword() {
		String errmsg = getPasswordErrors();
		// Any error text is shown in a confirm dialog with no listener, and no request is sent.
		if (!MiscUtils.isNullOrEmpty(errmsg)) {
			DialogHelper.showConfirm(this, errmsg, null);
		} else {
			String oldPwd = defaultPassword ;
			String newPwd = newPwdEdit.getText().toString().trim();
			// Both password values are escaped with Uri.encode, while the user name and id are
			// appended as the session returns them.
			String url = ApiConstants.serverUrlBackup
					+ "member.do"
					+ "?method=registerUser"
					+ "&name=" + userSession.getUserName()
					+ "&passWord=" + Uri.encode(currentPassword)
					+ "&newPassWord=" + Uri.encode(newPwd)
					+ "&userId=" + userSession.getUserId();

			HttpUtils.getAsyncBackground(url, new ResetPwdCallback(this, newPwd));
		}
	}

}
