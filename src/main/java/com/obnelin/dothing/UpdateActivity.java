/*
 * Downloads a new APK described by the VersionInfo passed as the "version" extra and shows the
 * progress. onCreate fills in the version number and notes, turning '#' into line breaks. It
 * starts DownloadThread only when the URL contains both a '/' and ".apk", and shows an error
 * dialog otherwise. The thread saves to a "download" folder on external storage. After each read
 * it updates the shared downloadedBytes and percent fields and posts a message to
 * UpdateProgressHandler. cancelDownload sets a flag the thread checks after each write, and
 * installApk opens the saved file with the package-archive view intent.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnelin.dothing.model.VersionInfo;
import com.obnelin.dothing.util.MiscUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateActivity extends Activity implements View.OnClickListener {
	/**
	 * Calling toString on a string literal returns the same text.
	 */
	public static final String PACKAGE_URI = "package:com.obnelin.dothing"
			.toString();

	/**
	 * The thread posts MSG_PROGRESS after every read, MSG_DOWNLOAD_DONE at end of stream, and
	 * MSG_FAILED on a URL or I/O exception.
	 */
	private static final int MSG_PROGRESS = 1;
	private static final int MSG_DOWNLOAD_DONE = 2;
	private static final int MSG_FAILED = 3;

	ImageButton backButton;
	TextView titleView;

	private String downloadDir;

	private TextView versionCodeView;
	TextView versionSizeView;
	TextView percentView;
	TextView downloadSizeView;
	private TextView contentView;

	ProgressBar progressBar;

	/**
	 * Written by DownloadThread and read when the handler processes a progress message.
	 */
	int percent;

	VersionInfo versionInfo;

	/**
	 * Replaced by the last path segment of the URL before the download starts, while the file on
	 * disk is named by versionInfo.versionName.
	 */
	String fileName = "TSer.apk";

	/**
	 * Set by cancelDownload. The thread checks it only after writing a chunk, so one more buffer
	 * may be written.
	 */
	private boolean cancelled = false;

	int downloadedBytes = 0;

	long totalBytes = 0;

	private boolean unusedFlag = false;

	private Handler handler = new UpdateProgressHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏顶部标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update);

		versionInfo = (VersionInfo) getIntent().getSerializableExtra("version");

		progressBar = (ProgressBar) findViewById(R.id.update_progress);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_txt);
		titleView.setText(getString(R.string.version_down_title));

		// 版本的版本号
		versionCodeView = (TextView) findViewById(R.id.version_code);
		// 版本大小
		versionSizeView = (TextView) findViewById(R.id.version_size);
		// 下载百分比
		percentView = (TextView) findViewById(R.id.version_down_precent);
		// 已下载大小
		downloadSizeView = (TextView) findViewById(R.id.version_down_size);
		// 版本的描述
		contentView = (TextView) findViewById(R.id.version_content);

		if (versionInfo != null && !MiscUtils.isNullOrEmpty(versionInfo.versionNumber)) {
			versionCodeView.setText(versionInfo.versionNumber);
		} else {
			versionCodeView.setText("");
		}

		if (versionInfo != null && !MiscUtils.isNullOrEmpty(versionInfo.note)) {
			// The note is changed inside the VersionInfo object itself, so "fix#speed" is shown as
			// "fix", a line break, then "speed".
			versionInfo.note = versionInfo.note.replaceAll("#", "\n");
			contentView.setText(versionInfo.note);
		}

		if (versionInfo != null && !MiscUtils.isNullOrEmpty(versionInfo.versionUrl)) {
			// Example: ".../app/TSer-2.apk" has both a '/' and ".apk", so fileName becomes
			// "TSer-2.apk" and the download starts. A URL missing either one shows the error
			// dialog.
			int startIdx = versionInfo.versionUrl.trim().lastIndexOf("/");
			int endIdx = versionInfo.versionUrl.trim().lastIndexOf(".apk");
			if (startIdx != -1 && endIdx != -1) {
				fileName = versionInfo.versionUrl.substring(startIdx + 1);
				startDownload();
			} else {
				showDownloadError();
			}
		} else {
			showDownloadError();
		}

		
	}

	/**
	 * 下载apk
	 */
	private void startDownload() {
		// Each call starts a new thread, because Android refuses network I/O on the main thread.
		DownloadThread t = new DownloadThread();
		t.start();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			showCancelDialog();
		}
	}

	@Override
	public void onBackPressed() {
		showCancelDialog();
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showCancelDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The positive button carries the "no" text and the negative button the "yes" text, and each
	 * listener receives this activity.
	 */
	public void showCancelDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ipad_btn_info_over);
		builder.setTitle(getString(R.string.alert_info));
		builder.setMessage(getString(R.string.version_down_cancel_msg));
		builder.setPositiveButton(getString(R.string.no),
				new ContinueDownloadClickListener(this));
		builder.setNegativeButton(R.string.yes,
				new DismissAndDownloadClickListener(this));
		builder.show();
	}

	/**
	 * Counters are reset and the flag is set before finish(), so a running thread stops after its
	 * current chunk.
	 */
	public void cancelDownload() {
		downloadedBytes = 0;
		totalBytes = 0;
		cancelled = true;
		finish();
	}

	public void showDownloadError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.alert_info))
				.setMessage(getString(R.string.version_down_error))
				.setPositiveButton(getString(R.string.yes),
						new FinishClickListener(this)).create().show();
	}

	public void showNewVersionError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.version_title))
				.setMessage(getString(R.string.version_new_error))
				.setPositiveButton(getString(R.string.yes),
						new CloseClickListener(this)).create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void installApk() {
		// Uses the same path the thread writes to, downloadDir plus versionName, and does nothing
		// if the file is absent.
		File file = new File(downloadDir, versionInfo.versionName);
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	public void uninstallApk(String uri) {
		Uri packageUri = Uri.parse(uri.toString());
		Intent uInt = new Intent(Intent.ACTION_DELETE, packageUri);
		startActivity(uInt);
	}

	private class DownloadThread extends Thread {
		@Override
		public void run() {
			try {
				// When external storage is not mounted, nothing is downloaded and no message is
				// posted.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					String sdRoot = Environment.getExternalStorageDirectory()
							+ "/";
					downloadDir = sdRoot + "download";
					URL url = new URL(versionInfo.versionUrl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// getContentLength returns -1 when the server sends no length.
					totalBytes = conn.getContentLength();
					InputStream is = conn.getInputStream();
					File fileDir = new File(downloadDir);
					if (!fileDir.exists()) {
						// mkdir creates only the last folder, so the storage root must already
						// exist.
						fileDir.mkdir();
					}
					File file = new File(downloadDir, versionInfo.versionName);
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len = 0;
					while (true) {
						len = is.read(buffer);
						// Math.max keeps the -1 end-of-stream result from lowering the count.
						downloadedBytes += Math.max(len, 0);
						// The float division avoids integer truncation. Example: 512 of 2048 bytes
						// gives 25.
						percent = (int) (((float) downloadedBytes) / (totalBytes) * 100);
						// A progress message is posted for every read, including the final one
						// that reaches end of stream, and the done message follows it.
						handler.sendEmptyMessage(MSG_PROGRESS);
						if (len <= 0) {
							// completed
							handler.sendEmptyMessage(MSG_DOWNLOAD_DONE);
							break;
						}
						fos.write(buffer, 0, len);
						// A cancel breaks out without posting MSG_DOWNLOAD_DONE.
						if (cancelled) {
							break;
						}
					}
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(MSG_FAILED);
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(MSG_FAILED);
			}
		}
	}
}
