/*
 * Progress dialog with a custom layout showing a frame animation and a message. onCreate inflates
 * the layout, then loads the animation background, starts it through a posted AnimationStarter and
 * sets the message text.
 */
package com.obnelin.dothing.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnelin.dothing.R;

public class LoadingDialog extends ProgressDialog {
	private String title;
	private String message;
	private Context context;
	private int backgroundResId;
	private TextView textView;
	public LoadingDialog(Context context,String message,int backgroundResId) {
		super(context,R.style.MyDialogStyle);
		this.context = context;
		this.message = message;
		this.backgroundResId = backgroundResId;
		setCanceledOnTouchOutside(true);
	}
	private int frameIndex=0;
	
	AnimationDrawable animation;
	
	@Override 
    protected void onCreate(Bundle savedInstanceState) { 
	   super.onCreate(savedInstanceState); 
	   // initViews must run first, because setUpAnimation uses imageView and textView.
	   initViews(); 
	   setUpAnimation();
   } 

	private void setUpAnimation() {

		imageView.setBackgroundResource(backgroundResId);
		  // The cast needs backgroundResId to be an animation-list drawable; the start is posted
		  // so it runs from the view's queue rather than during onCreate.
		  animation = (AnimationDrawable) imageView.getBackground();
		 imageView.post(new AnimationStarter(this));
		 textView.setText(message);
	}

	/**
	 * Only usable after onCreate, because textView is assigned there.
	 */
	public void setMessage(String message){
		textView.setText(message);
	}
	private ImageView imageView;
	private void initViews() { 
	    setContentView(R.layout.progress_dialog);
	    textView = (TextView) findViewById(R.id.loading_tv); 
	    imageView = (ImageView) findViewById(R.id.loading_iv);
	}

 
}
