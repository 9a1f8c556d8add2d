/*
 * Launch screen that initializes JPush, reads the use counter from UserSession, and after one
 * second starts GuideActivity when the counter is 0 or HelloWorld otherwise. The counter is
 * incremented and saved before the delayed start, so the second launch reads 1 and skips the
 * guide.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.obnelin.dothing.model.UserSession;

import java.util.Locale;

public class App extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		Locale language =Locale.getDefault();
		String  lan =language.getLanguage();
		int curVersionCode=UserSession.getInstance(this).getAppUsedCount();
		int pushCount =UserSession.getInstance(this).getAppPushCount();
		Intent intent = new Intent();
		// 首次启动进入引导页
		if (curVersionCode == 0) {
			intent.setClass(getApplicationContext(), GuideActivity.class);
			
		} else {
			intent.setClass(getApplicationContext(), HelloWorld.class);
		}
		curVersionCode = curVersionCode + 1;
		UserSession.getInstance(this).setAppUsedCount(curVersionCode);
		
		startWithDelay(this, intent);
		
		
	}
	
	
	public void startWithDelay(Activity fromActivity, Intent intent) {
		// The Handler is created on the main thread in onCreate; StartActivityTask receives this
		// activity and the intent and runs after 1000 ms.
		Handler handler = new Handler();
		handler.postDelayed(new StartActivityTask(this, fromActivity, intent),
				1000L);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// JPush receives each resume and pause of this screen through the two lifecycle methods.
		JPushInterface.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
