/*
 * Registers a new account from a phone number, an SMS code and a password typed twice. onResume
 * loads the expected code from the UserSession value before its first '#' and cancels any
 * countdown timer. On submit, onClick checks in a fixed order: the agreement box, then the phone
 * number, then the two passwords, then the code. Only when every check passes does registerUser
 * send the request, and RegisterCallback handles the reply. Requesting a code shows a
 * LoadingDialog that is passed to RegisterVerifyCodeCallback with the request. onEditorAction
 * moves focus through the fields on Enter, and the agreement link opens a full-screen dialog
 * showing a bundled HTML page.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.util.PhoneValidator;
import com.obnelin.dothing.widget.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class URegisterActivity extends Activity implements View.OnClickListener,
		TextView.OnEditorActionListener {
	Context context;

	ImageButton backButton;
	TextView titleView;

	EditText usernameEdit;
	EditText passwordEdit;
	EditText passwordRetryEdit;
	EditText verifyCodeEdit;
	TextView getCodeButton;

	CheckBox agreeCheckBox;

	TextView agreementView;

	ViewGroup contentLayout = null;

	TextView submitButton = null;

	Timer timer;
	TimerTask timerTask = new RegisterCountdownTask(this);
	/**
	 * Stays empty until onResume finds a '#' in the session value, and while it is empty
	 * isVerifyCodeValid rejects every input.
	 */
	String verifyCode = "";
	String savedSecret = "";

	public int countdown = 0;

	final Handler handler = new RegisterCountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;

		// 隐藏顶部标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_register_layout);
		
		
		LinearLayout main=(LinearLayout)findViewById(R.id.user_info_viewgroup);

		// Registration goes no further while this box is unchecked.
		agreeCheckBox = (CheckBox) findViewById(R.id.beijing);

		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_txt);
		titleView.setText(getString(R.string.register));

		agreementView = (TextView) findViewById(R.id.agrement);
		agreementView.setOnClickListener(this);

		// Must run before the submit lookup below, because the submit view is found inside the
		// layout returned here.
		contentLayout = initInputFields();

		submitButton = (TextView) contentLayout
				.findViewById(R.id.user_reg_forget_sumbit);
		submitButton.setText(getString(R.string.register));

		submitButton.setOnClickListener(this);

	}

	public LinearLayout initInputFields() {

		// All input views are looked up inside this container rather than the whole window, and
		// each text field gets this activity as its editor listener.
		LinearLayout layout = (LinearLayout) findViewById(R.id.user_reg_contentid);
		usernameEdit = (EditText) layout.findViewById(R.id.uname_edt);
		usernameEdit.setOnEditorActionListener(this);

		verifyCodeEdit = (EditText) layout.findViewById(R.id.verifycode_edt);
		verifyCodeEdit.setOnEditorActionListener(this);

		getCodeButton = (TextView) layout.findViewById(R.id.verifycode_btn);
		getCodeButton.setOnClickListener(this);

		passwordEdit = (EditText) layout.findViewById(R.id.upwd_edt);
		passwordEdit.setOnEditorActionListener(this);

		passwordRetryEdit = (EditText) layout.findViewById(R.id.upwd_edt_retry);
		passwordRetryEdit.setOnEditorActionListener(this);

		return layout;
	}

	/**
	 * 重新初始化验证码，并取消定时器
	 */

	@Override
	protected void onResume() {
		super.onResume();

		// 初始化验证码
		String secret = UserSession.getInstance(this).getVerifyCode();

		// Example: a stored value "1234#abc" gives verifyCode "1234" and savedSecret "abc". A
		// value without '#' leaves both fields unchanged.
		if (secret != null && !secret.equals("")) {
			int idx = secret.indexOf("#");
			if (idx != -1) {
				verifyCode = secret.substring(0, idx);
				savedSecret = secret.substring(idx + 1);
			}
		}

		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}

	// 点击按钮触发的事件
	@Override
	public void onClick(View v) {

		if (v == submitButton) {
			// 提交按钮，校验后注册用户
			if (agreeCheckBox.isChecked()) {
				String username = usernameEdit.getText().toString().trim();
				String password = passwordEdit.getText().toString().trim();
				int errorType = PhoneValidator.validate(username);
				if (errorType == PhoneValidator.EMPTY
						|| errorType == PhoneValidator.INVALID) {
					showUnameError(errorType);
				} else if (!isPasswordValid()) {
					showMessage(getString(R.string.user_chk_upwd_title),
							getString(R.string.user_chk_upwd_dmsg1));
				} else if (isVerifyCodeValid()) {
					registerUser(username, password);
				} else {
					showMessage(getString(R.string.user_chk_uverif_title),
							getString(R.string.user_chk_uverif_dmsg1));
				}
			} else {
				Toast.makeText(getApplicationContext(), "您还没有阅读用户协议,请您先阅读后再注册",
						Toast.LENGTH_SHORT).show();
			}
		} else if (v == backButton) {
			finish();
		} else if (v == getCodeButton) {
			// A code request needs only a valid number; the agreement box is not checked on this
			// path.
			String username = usernameEdit.getText().toString().trim();
			int errorType = PhoneValidator.validate(username);
			if (errorType == PhoneValidator.EMPTY || errorType == PhoneValidator.INVALID) {
				showUnameError(errorType);
			} else {
				// 发短信
				sendVerifyCode(username);
			}
		} else if (v == agreementView) {
			showAgreement();
		}
	}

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

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held Back key closes the page; repeated events fall through to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void exitPage() {
		finish();
	}

	/**
	 * Both fields are trimmed before comparing, so "abc " and "abc" match. The result is false
	 * when either field is empty.
	 */
	public boolean isPasswordValid() {
		String pass1 = passwordEdit.getText().toString().trim();
		String pass2 = passwordRetryEdit.getText().toString().trim();

		if (pass1 == null || pass1.equals("") || pass2 == null
				|| pass2.equals("")) {
			return false;
		} else {
			return pass1.equals(pass2);
		}
	}

	public boolean isVerifyCodeValid() {

		String code = verifyCodeEdit.getText().toString().trim();
		return !verifyCode.equals("") && verifyCode.equals(code);

	}

	/**
	 * 发送短信验证码
	 */
	public void sendVerifyCode(String phonenumber) {
		// The button is disabled before the request, and this class does not enable it again.
		getCodeButton.setEnabled(false);
		// 短信系统
		String url = ApiConstants.serverUrl
				+ "fxMessageAuthentication.do"
				+ "?method=sendMessage"
				+ "&tel="
				+ phonenumber;


		// The dialog is shown and made to ignore outside touches before the request starts, then
		// passed with this activity to the callback.
		LoadingDialog lod = new LoadingDialog(this, "正在加载中", R.anim.frame);
		lod.show();
		lod.setCanceledOnTouchOutside(false);
		// 验证短信发送的异步请求
		HttpUtils.getAsync(url, new RegisterVerifyCodeCallback(this, lod));
	}

	/**
	 * 注册用户
	 */
	public void registerUser(String userName, String password) {

		// Uri.encode escapes both values, so a password "a&b" is sent as "a%26b" and cannot split
		// into an extra query parameter.
		String params = "&userName=" + Uri.encode(userName)
				+ "&passWord="+Uri.encode(password);

		String url = ApiConstants.serverUrlBackup + "member.do"
				+ "?method=registerUser" + params;
		HttpUtils.getAsync(url, new RegisterCallback(this));
	}

	/**
	 * closep is passed to the OK button's listener, which decides what happens after the dialog
	 * closes.
	 */
	public void showConfirmDialog(boolean closep, String titleid, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ipad_btn_info_over);
		builder.setTitle(titleid);
		builder.setMessage(msg);
		builder.setNegativeButton(getString(R.string.btn_ok),
				new ConfirmClickListener(this, closep));
		builder.show();
	}

	/**
	 * Shows the success text in an InfoDialog whose dismiss listener receives this activity.
	 */
	public void showRegisterSuccess(JSONObject result) {
		new InfoDialog(this,
				getString(R.string.register),
				getString(R.string.reg_success),
				new FinishOnDismissListener(this)).show();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean toNextPage = false;
		if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((actionId == EditorInfo.IME_ACTION_SEARCH || event == null)) {
				toNextPage = true;
			} else if (event != null) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					if (v == usernameEdit) {
						verifyCodeEdit.requestFocus();
					} else if (v == verifyCodeEdit) {
						passwordEdit.requestFocus();
					} else if (v == passwordEdit) {
						passwordRetryEdit.requestFocus();
					}
					toNextPage = true;
				} else if (event.getKeyCode() == KeyEvent.KEYCODE_SPACE) {
					toNextPage = true;
				}
			}
		}

		return toNextPage;
	}

	/**
	 * Loads the agreement page from the app's assets into a full-screen dialog, with a dismiss
	 * listener that receives this activity.
	 */
	public void showAgreement() {
		String title = getString(R.string.ucenter_agrement);
		AgreementDialog adlog = new AgreementDialog(this, title,
				R.style.FullScreenDialog,
				"file:///android_asset/userAgreement.html");
		adlog.setOnDismissListener(new NoopOnDismissListener(this));
		adlog.show();
	}
}
