/*
 * Lets a user recover a password by phone. PhoneValidator checks the number, a code is requested
 * over HTTP, and the typed code is compared with the code stored in UserSession. onResume splits
 * the session's stored value at the first '#' into verifyCode and savedSecret and cancels any
 * running countdown timer. A submit is accepted only once that split has happened. On a match,
 * resetPassword sends an asynchronous request whose callback gets this activity, and goToResetPwd
 * keeps only the digits of the reply and hands them to UResetPwdActivity as the "pass" extra.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.util.PhoneValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UForgetPwdActivity extends Activity implements View.OnClickListener {
	Context context;

	ImageButton backButton;
	TextView titleView;

	EditText usernameEdit;
	EditText verifyCodeEdit;
	TextView verifyCodeButton;

	CheckBox agreeCheckBox;

	TextView submitButton = null;

	Timer timer;
	TimerTask timerTask = new CountdownTask(this);

	/**
	 * Stays empty until onResume finds a '#' in the session value, and while it is empty
	 * isCodeCorrect rejects every input.
	 */
	String verifyCode = "";
	String savedSecret = "";
	String phone;

	public int countdown = 0;

	final Handler handler = new CountdownHandler(this);
	private static final int COUNTDOWN_SECONDS = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 隐藏顶部标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This call comes after requestWindowFeature because Android refuses window feature
		// requests once content has been set.
		setContentView(R.layout.user_forget_main_layout);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		usernameEdit = (EditText) findViewById(R.id.uname_edt);

		verifyCodeEdit = (EditText) findViewById(R.id.verifycode_edt);
		verifyCodeButton = (TextView) findViewById(R.id.verifycode_btn);
		verifyCodeButton.setOnClickListener(this);

		// 定义一个按钮对象
		submitButton = (TextView) findViewById(R.id.user_reg_forget_sumbit);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Example: a stored value "1234#abc" gives verifyCode "1234" and savedSecret "abc". A
		// value without '#' leaves both fields as they were.
		String secret = UserSession.getInstance(this).getVerifyCode();
		if (secret != null && !secret.equals("")) {
			int idx = secret.indexOf("#");
			if (idx != -1) {
				verifyCode = secret.substring(0, idx);
				savedSecret = secret.substring(idx + 1);
			}
		}

		// Cancelling and dropping the reference means no countdown from before the pause keeps
		// running after the screen comes back.
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}

	@Override
	public void onClick(View v) {
		// One listener serves all three buttons, so the clicked view is matched by identity.
		if (v == submitButton) {
			// 提交按钮，校验后请求重置密码
			phone = usernameEdit.getText().toString().trim();
			int errorType = PhoneValidator.validate(phone);
			// Only EMPTY and INVALID block the submit, and any other validator result counts as a
			// usable number. The number is checked before the code, so a bad number is reported
			// even when the code is right.
			if (errorType == PhoneValidator.EMPTY || errorType == PhoneValidator.INVALID) {
				showUnameError(errorType);
			} else if (isCodeCorrect()) {
				resetPassword(phone);
			} else {
				showMessage(getString(R.string.user_chk_uverif_title),
						getString(R.string.user_chk_uverif_dmsg1));
			}
		} else if (v == backButton) {
			finish();
		} else if (v == verifyCodeButton) {
			String username = usernameEdit.getText().toString().trim();
			int errorType = PhoneValidator.validate(username);
			if (errorType == PhoneValidator.EMPTY || errorType == PhoneValidator.INVALID) {
				showUnameError(errorType);
			} else {
				sendVerifyCode(username);
			}
		}
	}

	/**
	 * Chooses dmsg2 for empty input and dmsg1 for every other error type, under the same title.
	 */
	public void showUnameError(int errorType) {
		String msg = getString(R.string.user_chk_uname_dmsg1);
		if (errorType == PhoneValidator.EMPTY) {
			msg = getString(R.string.user_chk_uname_dmsg2);
		}
		DialogHelper.showMessage(this,
				getString(R.string.user_chk_uname_dtitle), msg);
	}

	public void showMessage(String title, String msg) {
		DialogHelper.showMessage(this, title, msg);
	}

	/**
	 * Removes every non-digit character, so "pwd:12a34" gives "1234" and digit-free or empty input
	 * gives "". The per-character list and rejoin rebuild the regex output unchanged.
	 */
	private String extractDigits(String word) {
		List<String> num = new ArrayList<String>();
		String yy1 = "[^0-9]";
		Pattern p1 = Pattern.compile(yy1);
		Matcher m1 = p1.matcher(word);
		String out = m1.replaceAll("");
		for (int i = 0; i < out.length(); i++) {
			String tt = out.substring(i, i + 1);
			num.add(tt);
		}
		String result = "";
		for (int i = 0; i < num.size(); i++) {
			result += num.get(i);
		}
		return result;
	}

	/**
	 * True only when a code has been loaded and the trimmed input equals it exactly. An empty
	 * stored code never matches, not even empty input.
	 */
	public boolean isCodeCorrect() {
		String code = verifyCodeEdit.getText().toString().trim();
		return !verifyCode.equals("") && verifyCode.equals(code);
	}

	public void sendVerifyCode(String username) {

		// The button is disabled before the request is sent, and nothing in this class enables it
		// again.
		verifyCodeButton.setEnabled(false);
		// The code request goes to serverUrl, while resetPassword uses serverUrlBackup.
		String url = ApiConstants.serverUrl
				+ "fxMessageAuthentication.do"
				+ "?method=sendMessage"
				+ "&tel="
				+ username;
		HttpUtils.getAsync(url, new VerifyCodeCallback(this));


	}

	public void resetPassword(String username) {

		String url = ApiConstants.serverUrlBackup
				+ "member.do"
				+ "?method=reSetUserPasswordForUser"
				+ "&userName=" + username;
		HttpUtils.getAsync(url, new LoginCallback(this));
	}

	/**
	 * Example: a reply "ok 5821" becomes the extra "pass" = "5821". finish() removes this screen,
	 * so Back from the reset screen does not return here.
	 */
	public void goToResetPwd(String loginRes) {
		String mm = extractDigits(loginRes);
		Intent intent = new Intent();
		intent.setClass(this, UResetPwdActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("pass", mm);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();

	}

	protected void saveSession(String loginRes, Long userId) {
		// Uses the same digit filter as goToResetPwd before storing the password in the session
		// along with the id and the raw, untrimmed user name text.
		String mm = extractDigits(loginRes);
		UserSession.getInstance(this);
		UserSession.setPassword(mm);
		UserSession.setUserId(userId);
		UserSession.setUserName(
				usernameEdit.getText().toString());

	}

	/**
	 * closep and msg are passed on to the OK button's listener, which decides what happens after
	 * the dialog closes.
	 */
	public void showConfirmDialog(boolean closep, String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ipad_btn_info_over);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setNegativeButton(getString(R.string.btn_ok),
				new RetryDialogClickListener(this, closep, msg));
		builder.show();
	}

}
