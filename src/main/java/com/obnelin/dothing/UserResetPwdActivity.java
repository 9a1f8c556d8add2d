/*
 * Lets the signed-in user change their password. The new password and its confirmation are checked
 * against each other on the device. The old and new passwords, the session's user name and the
 * user id are then sent as query parameters. PasswordUpdateTask gets the server reply together
 * with the new password. showSuccessDialog shows the success text with ResetPwdDialogListener
 * attached.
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

public class UserResetPwdActivity extends Activity implements View.OnClickListener {
	ImageButton backButton;
	TextView titleView;
	TextView submitView;
    
	EditText  oldPwdInput;
	EditText  newPwdInput;
	EditText  retryPwdInput;
	
	String userName;
	String userId;
	Context  context;
	UserSession userSession;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.upwd_reset_layout);
		context = this;
        initViews();
      
        // UserSession supplies the name and id that submitReset sends.
        userSession = UserSession.getInstance(this);
	}

	public void initViews(){
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.title_txt);
		titleView.setText(getString(R.string.main_more_pwdalert));
	
		oldPwdInput = (EditText)findViewById(R.id.upwd_alet_upwd_old);
		newPwdInput = (EditText)findViewById(R.id.upwd_alet_upwd_new);
		retryPwdInput = (EditText)findViewById(R.id.upwd_alet_upwd_retry);
		
		submitView = (TextView) findViewById(R.id.upwd_alert_submit);
		submitView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}else if(v== submitView){
		    submitReset();		   
		}
		
	}

	@Override
	public void onBackPressed(){
		finish();
		super.onBackPressed();
	} 

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press, with no repeat, closes the screen and the event is consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns an empty string when the input is acceptable; otherwise it returns one message
	 * ending in a newline. A missing value takes priority over a mismatch. The old password is not
	 * checked here.
	 */
	public String validateInput(){
		StringBuffer buffer = new StringBuffer();
		String newPwd = newPwdInput.getText().toString().trim();
		String retryPwd = retryPwdInput.getText().toString().trim();
		
		if(MiscUtils.isNullOrEmpty(newPwd) || MiscUtils.isNullOrEmpty(retryPwd)){
			buffer.append("未输入新密码！\n");	
		}
		else if(!newPwd.equals(retryPwd)){
			buffer.append("您两次输入的新密码不一致！\n");			
		}	
		
		return  buffer.toString();	
	}
	
	
	public void showSuccessDialog(){
		DialogHelper.showConfirm(context, this.getString(R.string.upwd_alter_success),
					  new ResetPwdDialogListener(this));
	}
	/**
	 * Shows the validation message in a dialog and sends nothing. Otherwise it trims the inputs,
	 * so leading and trailing spaces are never sent. Each value is URI-encoded so characters such
	 * as & or spaces in a password cannot break the query.
	 */
	public void submitReset(){		
		String message = validateInput();
		if(!MiscUtils.isNullOrEmpty(message)){
			DialogHelper.showConfirm(this, message, null);
		}else{
			String newPwd = newPwdInput.getText().toString().trim();
			String oldPwd = oldPwdInput.getText().toString().trim();
			String url = ApiConstants.serverUrlBackup + "member.do?method=registerUser";
			url += "&name=" + Uri.encode(userSession.getUserName());
			url += "&passWord=" + Uri.encode(oldPwd);
			url += "&newPassWord=" + Uri.encode(newPwd);
			url += "&userId=" + Uri.encode(String.valueOf(userSession.getUserId()));
			HttpUtils.getAsyncBackground(url, new PasswordUpdateTask(this, newPwd));
		}
	} 
	
}
