/*
 * Splash screen shown at launch. Each onResume checks connectivity. With a network it schedules
 * InitRunnable after 3 seconds; without one it shows a dialog whose yes and no buttons go to
 * NetworkRetryListener and CancelFinishListener. goToEnjoyEarnMoney opens EnjoyEarnMoney as the
 * root of a fresh task and finishes this screen.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.obnelin.dothing.model.UserSession;

public class HelloWorld extends Activity {
	public static final int MAX_RETRY = 5;
	UserSession session;
	String downloadUrl = "";
	int progressPercent = -1;
	String apkFileName = "TSer.apk";
	Thread downloadThread = null;
	boolean keepRunning = true;
	int retryCount = 0;
	private final Handler splashHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_layout);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isNetworkAvailable()) {
			// retryCount is set back to MAX_RETRY (5) each time a resume finds a working network.
			retryCount = MAX_RETRY;
			startSplashDelay();
		} else {
			showNetworkDialog();
		}

	}

	/**
	 * 设置3秒欢迎页
	 */
	public void startSplashDelay() {
		/** 使用handler设置延迟 **/
		splashHandler.removeCallbacksAndMessages(null);
		splashHandler.postDelayed(new InitRunnable(this), 3000);
	}

	/**
	 * show check network dialog
	 */

	public void showNetworkDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.chk_network_dlgtitle));
		builder.setMessage(getString(R.string.chk_network_dlgmsg));
		builder.setPositiveButton(getString(R.string.yes),
				new NetworkRetryListener(this)).setNegativeButton(
				getString(R.string.no), new CancelFinishListener(this)).show();
	}

	boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which is treated as
		// unavailable.
		return (manager.getActiveNetworkInfo() != null) ? manager
				.getActiveNetworkInfo().isAvailable()
				: false;
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != downloadThread) {
			// When a download thread reference exists, keepRunning is cleared and the reference
			// dropped; nothing here waits for the thread itself.
			keepRunning = false;
			downloadThread = null;
		}
	}

	/**
	 * 跳转到首页内容
	 */
	public void goToEnjoyEarnMoney() {
		Intent intent = new Intent(HelloWorld.this, EnjoyEarnMoney.class);
		// NEW_TASK together with CLEAR_TASK replaces the current task, so back from the main
		// screen cannot return to this splash.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		keepRunning = false;
		HelloWorld.this.finish();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

}
