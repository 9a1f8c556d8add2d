/*
 * Collects a free-text improvement suggestion and sends it with the user id to addAdvise as a GET
 * request; SubmitSuggestionCallback handles the reply. Empty input shows the input_error0 message
 * in statusText instead of sending.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;

public class UserImproveSuggestionActivity extends Activity implements View.OnClickListener {
	ImageButton backButton;
	TextView titleText;
	EditText suggestionInput;
	Button submitButton;
	Context context;
	TextView statusText; 

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_improve_suggestion);
		context = this;
	    
	    initViews();
	}
	
	public void initViews(){
		backButton = (ImageButton)findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.title_txt);
		titleText.setText("改善建议");
		statusText = (TextView)findViewById(R.id.improve_status);
		suggestionInput = (EditText)findViewById(R.id.improve_txt);
		submitButton = (Button)findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		if(submitButton==view){
			// Trimming makes whitespace-only input empty, so it is rejected like blank input.
			String suggestionText = suggestionInput.getText().toString().trim();
			if(suggestionText!=null && suggestionText.length()>0){
				submitSuggestion(suggestionText);
			}else{
				statusText.setText(R.string.input_error0);
			}
		}else if(backButton==view){
			this.finish();
		}
	}
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press finishes the activity and returns true, so the base class never sees
		// it; repeated key events and other keys fall through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void showDialog(String title, String msg, DialogInterface.OnDismissListener listener) {
	}

	/**
	 * The content is URI-encoded so spaces, ampersands and Chinese text survive in the query
	 * string; a null userId is concatenated as "null".
	 */
	public void submitSuggestion(String improveSuggestion) {
		    Long userId = UserSession.getInstance(context).getUserId();
		    String userName = UserSession.getInstance(context).getUserName();
		    String encodedSug = Uri.encode(improveSuggestion);
			String   url=ApiConstants.serverUrl+"fxUserAdvise.do?method=addAdvise" + "&userId="+userId
        		    	+ "&content="+ encodedSug;
			HttpUtils.getAsyncFetch(url,new SubmitSuggestionCallback(this));  	
	}

}
