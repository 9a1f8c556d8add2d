/*
 * Hosts a PostPersonalMessageSetion in the child_fragment container and loads it on creation by
 * performing a click on the post_personal view. It uses the platform fragment manager from
 * getFragmentManager, not the support one, both to place the section and to find it by the tag
 * User_Info when a key is pressed.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class FatherPostMessageActivity extends FragmentActivity implements View.OnClickListener {
	protected static final String BACK_STACK_TAG = "Post_Message";
	
	private ImageButton backButton;
	private ImageView headerImage;
	private TextView postPersonalView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.father_post_message);
		initViews();
	}
	
	private void initViews() {
		backButton = (ImageButton)findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		
		postPersonalView = (TextView)findViewById(R.id.post_personal);
		postPersonalView.setOnClickListener(this);
		
		// Runs onClick at once, so the section is placed and put on the back stack before any tap;
		// each later tap replaces it and adds another entry.
		postPersonalView.performClick();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if(postPersonalView==v) {
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.child_fragment, new PostPersonalMessageSetion(), "User_Info");
			transaction.addToBackStack(FatherPostMessageActivity.BACK_STACK_TAG);
			transaction.commit();
		}
		
		if(v==backButton) {
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The section first deletes the photos uploaded but not submitted, as its back button does.
		PostPersonalMessageSetion section = (PostPersonalMessageSetion) getFragmentManager().findFragmentByTag("User_Info");
		// The tag must match the one in onClick's replace, or section is null and every key goes
		// to super.
		if (section != null && section.handleKeyDown(keyCode, event)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
