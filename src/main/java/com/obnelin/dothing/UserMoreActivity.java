/*
 * Builds a settings screen whose rows open a suggestion form, show the about and agreement pages
 * in full-screen dialogs, kill background packages and report the memory freed, fetch version info
 * asynchronously, offer a call dialog and route to certification. onCreate sets up the window,
 * loads three saved location values from the "userAddressInfo" preferences, then initViews looks
 * up each row and registers this activity as the single click listener for all of them. onClick
 * works out which row was tapped by comparing the clicked view against the stored fields, so
 * initViews must run before any click arrives. The dialog buttons and the version request hand
 * this activity to separate listener and callback objects.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.model.VersionInfo;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.util.MiscUtils;

import java.util.List;

public class UserMoreActivity extends Activity implements View.OnClickListener {
	/**
	 * Row views are kept as fields so that onClick can match the clicked view by reference.
	 */
	View improveSuggestionView, aboutUsView, userAgreementView,
			wipeCacheView, updateVersionView, customerHotlineView,
			userCertificateView;
	private ImageButton backButton;
	// 清除内存的日志标签
	private static final String TAG = "ClearMemory";
	SharedPreferences preferences;
	String areaId;
	Double latitude = null;
	Double longitude = null;
	String latPoint;
	String lonPoint;

	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_more_layout);
		// A missing key falls back to an empty string rather than null.
		preferences=getSharedPreferences("userAddressInfo", Context.MODE_PRIVATE);
		 latPoint = preferences.getString("LatPoint", "");
		lonPoint = preferences.getString("LonPoint", "");
		areaId = preferences.getString("areaId", "");
		initViews();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		
		
		improveSuggestionView = this
				.findViewById(R.id.Improve_suggestion);
		aboutUsView = this.findViewById(R.id.about_us);
		userAgreementView = this.findViewById(R.id.user_agreement);
		wipeCacheView = this.findViewById(R.id.wipe_cache);
		updateVersionView = this
				.findViewById(R.id.update_version);
		customerHotlineView = this
				.findViewById(R.id.customer_hotline);
		userCertificateView = this
				.findViewById(R.id.user_certificate);
		
		
		improveSuggestionView.setOnClickListener(this);
		aboutUsView.setOnClickListener(this);
		userAgreementView.setOnClickListener(this);
		wipeCacheView.setOnClickListener(this);
		updateVersionView.setOnClickListener(this);
		customerHotlineView.setOnClickListener(this);
		userCertificateView.setOnClickListener(this);
		umengAgent = new com.umeng.a.a_2(this);
		
		
	}

	@Override
	public void onClick(View view) {
		// Each branch is a separate if that compares the clicked view by reference against one
		// stored field.
		if(view==improveSuggestionView){
			Intent toImproveSuggestion=new Intent(UserMoreActivity.this,UserImproveSuggestionActivity.class);
			startActivity(toImproveSuggestion);
		}
		if(view == aboutUsView){
			showAbout();
		}
		if(view==backButton){
		
			finish();
		}
		if(view==userAgreementView){
			showUserAgreement();
		}
		if (view == wipeCacheView) {// 清除内存
			ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> mRunningProcess = mActivityManager
					.getRunningAppProcesses(); // 获取正在运行的进程列表
			mActivityManager.getRunningServices(100);

			// 记录清理信息
			long beforeMem = getAvailableMemory(this); // 清理前可用内存(MB)
			Log.d(TAG, "-----------before memory info : " + beforeMem); // 打印清理前可用内存信息
			int count = 0;
			if (mRunningProcess != null) {
				for (int i = 0; i < mRunningProcess.size(); i++) {
					RunningAppProcessInfo appProcessInfo = mRunningProcess
							.get(i);
					Log.d(TAG, "process name : " + appProcessInfo.processName); // 打印该应用程序进程的名称
					Log.d(TAG, "importance : " + appProcessInfo.importance); // 打印appProcessInfo.importance值代表该该应用的重要程度

					// Importance values grow as a process matters less, so this picks processes
					// ranked below service level. Foreground, visible and service processes are
					// left alone.
					if (appProcessInfo.importance > RunningAppProcessInfo.IMPORTANCE_SERVICE) {
						// 重要程度低于服务的进程可以进行清理
						String[] pkgNameList = appProcessInfo.pkgList; // 获取进程下所有的包名
						for (int j = 0; j < pkgNameList.length; j++) {
							// 循环包名列表
							mActivityManager
									.killBackgroundProcesses(pkgNameList[j]); // 杀死该应用进程
							// The count grows once for each package name passed to
							// killBackgroundProcesses, so a process that hosts two packages adds
							// two.
							count++;
						}
					}
				}
			}

			// 显示清理信息
			Toast.makeText(this,
					"清除" + count + "进程,共 " + (getAvailableMemory(this) - beforeMem)
							+ "M", Toast.LENGTH_LONG).show();
		}

		if (view == updateVersionView) {
			checkVersion();
		}
		if (view == customerHotlineView) {
			showCallDialog();
		}
		if (view == userCertificateView) {
			// Only an authentication value of 1 counts as certified, so a user with any other
			// value is sent to the certificate screen.
			if (!this.isCertified()) {
				Intent toUserCertificateIntent = new Intent(this,
						UserCertificateActivity.class);
				startActivity(toUserCertificateIntent);
			} else {
				Toast.makeText(this, "您已认证或正在认证", 3000).show();
			}

		}
	}

	/**
	 * 是否通过了认证
	 * 
	 * @return
	 */
	private boolean isCertified() {

		UserSession user = UserSession.getInstance(this);
		int auth = user.getAuthentication();

		// Maps the session's authentication code: 1 returns true, while 0 and every other value
		// return false.
		if (auth == 0) {
			return false;
		} else if (auth == 1) {
			return true;
		}

		return false;

	}

	// 用系统电话拨打....
	public void showCallDialog() {
		// The OK and cancel buttons each receive this activity through their own listener objects.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.phone_small);
		builder.setTitle(getResources().getString(R.string.call_me_title));
		builder.setMessage(getResources().getString(R.string.call_me_message));
		builder.setPositiveButton(
				getResources().getString(R.string.btn_ok),
				new CallServiceClickListener(this));
		builder.setNegativeButton(getResources().getString(R.string.btn_cancel),
				new CancelDialogClickListener(this));
		builder.show();
	}

	public void checkVersion() {
		requestVersionInfo();
	}

	public void requestVersionInfo() {
		StringBuilder url = new StringBuilder();
		// The request goes to the backup server base URL with a method query parameter. HttpUtils
		// runs it asynchronously, so the reply arrives later through CheckVersionCallback rather
		// than as a return value.
		url.append(ApiConstants.serverUrlBackup).append("fxVersion.do?method=getVersions");
		HttpUtils.getAsync(url.toString(), new CheckVersionCallback(this));
	}

	public void showVersionDialog(VersionInfo version) {

		MiscUtils.getVersionCode(UserMoreActivity.this);
		MiscUtils
				.getVersionName(UserMoreActivity.this);
		// The message holds the new version number and name on one line, separated by a tab, with
		// the alert text on the next line.
		StringBuffer msg = new StringBuffer();
		msg = msg
				.append(getString(R.string.version_code_new)
						+ version.versionNumber + "\t "
						+ getString(R.string.version_name_new)
						+ version.versionName + "\n");
		msg.append(getString(R.string.version_alert));
		// The accept button's listener is given the VersionInfo along with the activity; the
		// decline button's listener gets only the activity.
		new AlertDialog.Builder(UserMoreActivity.this)
				.setTitle(getString(R.string.version_title))
				.setMessage(msg.toString())
				.setPositiveButton(getString(R.string.yes),
						new OpenUpdateClickListener(this, version))
				.setNegativeButton(getString(R.string.no),
						new DeclineUpdateClickListener(this)).create().show();
	}
	
	public void showUserAgreement() {
		// Loads the agreement HTML bundled in the app's assets into a full-screen AgreementDialog.
		AgreementDialog dialog = new AgreementDialog(this,getString(R.string.ucenter_agrement),R.style.FullScreenDialog,"file:///android_asset/userAgreement.html");
		dialog.setOnDismissListener(new NoopDismissListener(this));
		dialog.show();
	}
	
	com.umeng.a.a_2 umengAgent;
	public static final int LEVEL_LOW = 50;
	public static final int LEVEL_MEDIUM = 100;
	public static final int LEVEL_HIGH = 200;

	public static final int SIZE_130 = 130;
	public static final int SIZE_170 = 170;
	public static final int IMPORTANCE_SERVICE = 300;
	public static final int LEVEL_400 = 400;
	public static final int LEVEL_500 = 500;
	public static final int FEATURE_NO_TITLE = 1;
	public static final int SDK_M = 23;
	public static final int SDK_N = 24;// Android 7.0
	/**
	 * Integer division truncates to whole megabytes; for example, 1,610,612,736 bytes available
	 * gives 1536.
	 */
	private long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return (mi.availMem / (1024 * 1024)); // 换算为MB
	}
	public void showAbout() {
		// Uses the same full-screen dialog as the agreement to show the bundled about page, with a
		// different dismiss listener.
		AgreementDialog dialog = new AgreementDialog(this,getString(R.string.ucenter_about),R.style.FullScreenDialog,"file:///android_asset/about_our.html");
		dialog.setOnDismissListener(new SilentDismissListener(this));
		dialog.show();
	}
}
