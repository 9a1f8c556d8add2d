/*
 * Hosts a personal info fragment. On each onResume, initViews binds the buttons and simulates a
 * click on change_personal, which replaces the contents of child_fragment with a PensonalSection
 * tagged "User_Info". The save branch opens ChangeInfoFather, and back finishes the activity.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class UserInfoActivity extends FragmentActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_info_layout);
	}
	
	 @Override  
	    protected void onResume() {  
	        super.onResume();  
	        // Runs on every resume, so returning to the screen rebinds the views and replaces the
	        // fragment again.
	        initViews();
	        getWindow().setFormat(PixelFormat.TRANSLUCENT);  
	    }  
	 
	private ImageButton backButton;
	private TextView changePersonalButton;
	private TextView saveButton;
	private ImageView avatarView;
	
    /**
     * Tag under which the PensonalSection fragment is added.
     */
    protected static final String FRAGMENT_TAG = "User_Info";
	private void initViews(){
		 backButton = (ImageButton) findViewById(R.id.back_btn);
		 backButton.setOnClickListener(this);
		
		 changePersonalButton = (TextView) findViewById(R.id.change_personal);
		 saveButton = (TextView) findViewById(R.id.save_change_buttom);
		 
		 changePersonalButton.setOnClickListener(this);
		 
		 //默认点击
		 changePersonalButton.performClick();

	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		if(changePersonalButton==view){ 
			// Uses the framework fragment manager rather than the support one; @SuppressLint hides
			// the lint API-level warning for it.
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// replace removes whatever fragment was in child_fragment first, so repeated clicks do
			// not stack fragments.
			ft.replace(R.id.child_fragment, new PensonalSection(), FRAGMENT_TAG);
			ft.commit();
		}

		if(saveButton==view){
			Intent intent = new Intent(UserInfoActivity.this, ChangeInfoFather.class);
			startActivity(intent);
		}
		
		if(view == backButton){
			this.finish();
		}		
	}
}
