/*
 * Logs the user in with name, password and a push registration id. The login branch takes the id
 * from UserSession or, when that is empty, from JPush, which it then stores. login shows a loading
 * dialog and sends a GET whose reply goes to UserLoginCallback together with the dialog and
 * credentials. startBackgroundTask and startSyncTask each run a runnable on a new thread, and
 * loadSignUpList and loadCareerCollection fetch up to 100 records each for the user.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.widget.LoadingDialog;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.util.MiscUtils;

import java.util.ArrayList;

public class UserLogin extends Activity implements View.OnClickListener {

	/**
	 * Request code used when opening UForgetPwdActivity for a result.
	 */
	private static final int REQUEST_FORGET_PWD = 10;
	Context context;
	ImageButton helpButton;
	ImageButton closeButton;
	ImageButton moreButton;
	ImageView portrait;
	TextView forgetPasswordView;
	TextView registerView;
	EditText userNameInput;
	EditText passwordInput;
	TextView loginButton;
	private TextView backButton;
	
	 ArrayList<String> savedUserNames = new ArrayList<String>();
	 ArrayList<String> savedPasswords = new ArrayList<String>();
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_login);
		context = this;
		initViews();
	}

	public void initViews() {
		portrait = (ImageView) findViewById(R.id.portrait);
		backButton = (TextView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		userNameInput = (EditText) findViewById(R.id.uname);
		// Prefills the last stored user name when it is non-empty.
		String lastName = UserSession.getInstance(this).getUserName();
		if(lastName!=null && !lastName.equals("")){
			userNameInput.setText(lastName);
		}
		
		passwordInput = (EditText) findViewById(R.id.upwd);
		registerView = (TextView) this.findViewById(R.id.uer_register);
		// Html.fromHtml renders the label underlined like a link.
		registerView.setText(Html.fromHtml("<u>立即注册</u>"));
		registerView.setOnClickListener(this);
		forgetPasswordView = (TextView) this.findViewById(R.id.upwd_forget);
		forgetPasswordView.setOnClickListener(this);
		loginButton = (TextView) findViewById(R.id.ulogin_submit);
		loginButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		
		if(forgetPasswordView==view) {
			openForgetPassword();
		} else if(registerView==view){
			openRegister();
		} else if(backButton==view){
			// Back opens the home screen before finishing, rather than just closing the login
			// screen.
			Intent intent = new Intent(UserLogin.this, EnjoyEarnMoney.class);
			startActivity(intent);
			this.finish();
		} else if(loginButton==view) {
			// 登陆事件
			UserSession userSession = UserSession.getInstance(this);
			// A stored registration id is used first, so JPush is only asked when none has been
			// saved.
			String registrationId = userSession.getRegistrationId();
			if( registrationId!=null && !registrationId.equals("")){
				
				String userName = userNameInput.getText().toString();
				String password = passwordInput.getText().toString();
				// Both fields must be non-empty; otherwise showEmptyAlert explains why nothing was
				// sent.
				if(!MiscUtils.isNullOrEmpty(userName) && !MiscUtils.isNullOrEmpty(password)){
					this.login(userName, password, registrationId);
				}else{
					this.showEmptyAlert();
				} 
			}else{
				// JPush can return an empty id, for example before push registration finishes;
				// login is then refused with the login_jpush_error message.
				String jpushRegisterId = JPushInterface.getRegistrationID(this);  
				if(jpushRegisterId!=null && !jpushRegisterId.equals("")){
                   
					// Saved so later logins take the stored-id branch.
					UserSession.getInstance(this).setRegistrationId(jpushRegisterId);
					
					String userName = userNameInput.getText().toString();
					String password = passwordInput.getText().toString();
					if(!MiscUtils.isNullOrEmpty(userName) && !MiscUtils.isNullOrEmpty(password)){
						this.login(userName, password, jpushRegisterId);
					}else{
						this.showEmptyAlert();
					} 
				}else{
					DialogHelper.showMessage(
							context, 
							context.getString(R.string.alert_info), 
							context.getString(R.string.login_jpush_error)
							);
				}
			}
		}
	}


	public void showEmptyAlert(){
		DialogHelper.showMessage(
				context, 
				context.getString(R.string.alert_info), 
				context.getString(R.string.login_isnull)
				);
	}
	
	public void login(final String userName, final String password, final String jpushRegisterId) {
		// Name and password are URI-encoded, while the registration id is appended as is.
		String url = ApiConstants.serverUrl + "member.do?method=loginUser&"
				+ "userName=" + Uri.encode(userName)
				+ "&passWord=" + Uri.encode(password)
				+ "&registrationId=" + jpushRegisterId;

		LoadingDialog loading = new LoadingDialog(this,
				"正在登陆...",
				R.anim.frame);
		loading.show();
		// Touches outside the loading dialog do not dismiss it; the dialog is handed to the
		// callback.
		loading.setCanceledOnTouchOutside(false);

		HttpUtils.getAsync(url, new UserLoginCallback(this, loading,userName,password));
	}
	
	final void startBackgroundTask() {
		// Each call starts a new thread for the runnable.
		new Thread(new PostStepOneRunnable(this)).start();
	}

	final void loadSignUpList() {
		UserSession userSession = UserSession.getInstance(this);
		Long userId = userSession.getUserId();

		String url = ApiConstants.queryServerUrl + "fxSignUpList.do?method=query"
				+ "&userId=" + userId;
		// Requests up to 100 sign-up entries in one page; no pageNo is sent.
		int pageSize = 100;
		url += "&pageSize=" + pageSize;
		HttpUtils.getAsyncFuture(url, new LoadOptionsCallback(this));
		// 访问网页服务器
	}
	
	final void startSyncTask() {
		new Thread(new PostStepTwoRunnable(this)).start();
	}

	final void loadCareerCollection() {
		// Coordinates come from UserSession, and a null value is concatenated into the URL as
		// "null".
		String longitude = UserSession.getInstance(this).getLongitude();
    	String latitude = UserSession.getInstance(this).getLatitude();
    	UserSession userSession = UserSession.getInstance(UserLogin.this);
	    Long userId = userSession.getUserId();

		String url = ApiConstants.queryServerUrl + "fxCareerCollection.do?method=query"
				+ "&userId="+userId+"&lng=" + longitude	+ "&lat="
				+ latitude;
		int pageSize = 100;
		url += "&pageSize=" + pageSize;
		HttpUtils.getAsyncFuture(url, new LoadTagsCallback(this));
		// 访问网页服务器
	}

	
	/**
	 * Unlike openHome, this also finishes the login screen so back does not return to it.
	 */
	public void openHomeAndFinish() {
		Intent intent = new Intent(this, EnjoyEarnMoney.class);
		startActivity(intent);
		finish();
	}
	
	public void openForgetPassword(){
		Intent intent = new Intent(this, UForgetPwdActivity.class);
		startActivityForResult(intent, REQUEST_FORGET_PWD);
	}
	
	public void openHome(){
		Intent intent = new Intent(UserLogin.this, EnjoyEarnMoney.class);
		startActivity(intent);
	}

	private void openRegister() {
		Intent intent = new Intent(this, URegisterActivity.class);
		startActivity(intent);
	}
}
