/*
 * Host screen for editing the profile. During onCreate it simulates a tap on the personal tab,
 * which places a ChangePensonalSection in child_fragment under the tag TAG and adds the
 * transaction to the back stack. Key presses go to that fragment first; when its handleKeyDown
 * returns true, the activity finishes.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnelin.dothing.model.Talent;

/**
 * 个人资料界面
 * 
 */
public class ChangeInfoFather extends FragmentActivity implements View.OnClickListener{
	private static final String TAG="ChangeInfoFather";
	private TextView personalTab;
	private ImageView headerView;
	private ImageView saveButton;
	private ImageButton backButton;
	Talent profileManager;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_changeinfo_layout);
		initViews();
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		
	}


	private void initViews() {
		personalTab = (TextView)findViewById(R.id.change_personal);
		saveButton = (ImageView)findViewById(R.id.save_change_buttom);
		personalTab.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		backButton=(ImageButton)findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		// performClick runs onClick at once, so the personal fragment transaction is committed
		// during onCreate.
		personalTab.performClick();
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if(personalTab==v){
			// Uses the platform fragment manager rather than the support one, so onKeyDown must
			// look the fragment up through the same getFragmentManager().
			FragmentTransaction transact=getFragmentManager().beginTransaction();
			transact.replace(R.id.child_fragment, new ChangePensonalSection(),TAG);
			transact.addToBackStack(TAG);
			transact.commit();
		}
		
		if(v==backButton){
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The cast holds because the only fragment added under TAG in this class is a
		// ChangePensonalSection; null means it has not been added yet.
		ChangePensonalSection section = (ChangePensonalSection) getFragmentManager().findFragmentByTag(TAG);
		if (section != null && section.handleKeyDown(keyCode, event)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
