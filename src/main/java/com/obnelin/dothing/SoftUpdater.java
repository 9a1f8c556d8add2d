/*
 * Checks a version service for a newer build and, if the user agrees, downloads the package to
 * external storage and opens it for installation. checkUpdate compares the server's versionNo with
 * the installed versionCode and shows either the update prompt or a toast. The prompt's confirm
 * button leads to showDownloadDialog, which starts a background thread that streams the file and
 * posts progress and finish messages to a handler. The progress, progressBar and cancelled fields
 * are shared with that handler and with the listeners.
 */
package com.obnelin.dothing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obnelin.dothing.util.HttpFetcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoftUpdater {

	private static final int MSG_PROGRESS = 1;
	private static final int MSG_INSTALL = 2;
	private String downloadDir;
	ProgressBar progressBar;
	/**
	 * Percentage written by the download thread and read by SoftUpdateHandler on message 1.
	 */
	int progress;
	/**
	 * Set by CancelDownloadListener; the download loop checks it after each written chunk.
	 */
	boolean cancelled = false;
	private Context context;
	private Dialog progressDialog;

	private int serverVersionCode;
	private String downloadUrl;
	private String versionName; // 服务端的版本名字
	private String versionApiUrl = "http://www.app-server.example:8080//fxgl/fxVersion.do?method=getVersions";

	public SoftUpdater(Context context) {
		this.context = context;
	}

    /**
     * 检测是否需要更新
     */
    public void checkUpdate() {
    	if (hasNewVersion()) {
    		showUpdateDialog();
    	} else {
    		Toast.makeText(context, R.string.soft_update_no, Toast.LENGTH_LONG).show();
    	}
    }

    /**
     * Fetches the version JSON and reads data.versionNo, printing and swallowing any failure;
     * serverVersionCode starts at 0, so a failed first check returns false. For example, installed
     * 5 and server 6 gives true, while equal values give false.
     */
    private boolean hasNewVersion() {
    	int versionCode = getAppVersionCode(context);
    	System.out.println("versionCode="+versionCode);
    	//检查软件更新
    	try {
			String json = HttpFetcher.fetchText(versionApiUrl);
			System.out.println("json="+json);
    		JSONObject obj = new JSONObject(json);
    		JSONObject data = obj.getJSONObject("data");
    		serverVersionCode = data.getInt("versionNo");
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return serverVersionCode > versionCode;
    }

    private void showUpdateDialog() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.version_title);
        builder.setMessage(R.string.version_alert);
        builder.setPositiveButton(R.string.soft_update_updatebtn,
        		new UpdateConfirmListener(this));
        builder.setNegativeButton(R.string.soft_update_later,
        		new LaterClickListener(this));
        builder.create().show();
    }

    /**
     * Returns 0 if the package cannot be found, so any positive server version then counts as
     * newer.
     */
    private int getAppVersionCode(Context context) {
    	int versionCode = 0;
    	try {
    		versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    	} catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    	}
    	return versionCode;
    }

	/**
	 * Assigns progressBar and progressDialog before startDownload, so the handler and the thread's
	 * final dismiss find them set.
	 */
	final void showDownloadDialog() {
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setTitle(R.string.soft_updating);

	    final LayoutInflater inflater = LayoutInflater.from(context);
	    View v = inflater.inflate(R.layout.softupdate_progress, null);
	    progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
	    builder.setView(v);

	    builder.setNegativeButton(R.string.soft_update_cancel, new CancelDownloadListener(this));
	    progressDialog = builder.create();
	    progressDialog.show();
	    startDownload();
	}

	private void startDownload() {
		Thread thread = new DownloadThread();
	    thread.start();
	}

	/**
	 * Created during construction, so it binds to the constructing thread's Looper, and the
	 * download thread uses it to send progress and install steps back to that thread.
	 */
	private Handler handler = new SoftUpdateHandler(this);

	private class DownloadThread extends Thread {
		@Override
		public void run() {
        	try {
                // When external storage is not mounted, nothing is downloaded and the thread only
                // dismisses the dialog.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    String sdpath = Environment
                            .getExternalStorageDirectory() + "/";
                    downloadDir = sdpath + "download";

			// 从服务器获取新版本的下载地址
			try {
				// A second request to the version service supplies the download URL and the name
				// used for the saved file; a failure here is only printed, and both fields keep
				// their earlier values.
				String json = HttpFetcher.fetchText(versionApiUrl);
				JSONObject obj = new JSONObject(json);
				JSONObject data = obj.getJSONObject("data");
				downloadUrl = data.getString("versionUrl");
				versionName = data.getString("versionName");

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

        	URL url = new URL(downloadUrl);
        	HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        	conn.connect();
        	int total = conn.getContentLength();
        	InputStream is = conn.getInputStream();

        	File file = new File(downloadDir);
        	if (!file.exists()) {
        		file.mkdir();
        	}
        	File apkFile = new File(downloadDir, versionName);
        	FileOutputStream fos = new FileOutputStream(apkFile);
        	int count = 0;
        	byte[] buffer = new byte[1024];
        	// Each pass reads up to 1024 bytes, updates progress and sends message 1; a read of 0
        	// or -1 sends message 2 and ends the loop before any write. For example, the first
        	// full read of a 4096-byte file gives count 1024 and progress 25.
        	do {
        		int numread = is.read(buffer);
        		count += numread;
        		progress = (int) (((float) count / total) * 100.0F);
        		handler.sendEmptyMessage(1);

        		if (numread <= 0) {
        			handler.sendEmptyMessage(2);
        			break;
        		}

        		fos.write(buffer, 0, numread);
        	} while (!cancelled);
        	fos.close();
        	is.close();
                }
        	} catch (MalformedURLException e) {
        		e.printStackTrace();
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        	// Reached after a normal end, a cancellation or a caught URL or IO exception.
        	progressDialog.dismiss();
		}
	}

	/**
	 * Runs on the handler's thread after message 2. It refetches the version info, reading it as a
	 * JSON array to refresh versionName, then opens downloadDir/versionName through a file URI
	 * with a package-archive VIEW intent. If that file does not exist, it returns without doing
	 * anything.
	 */
	final void installApk() {
		//检查软件更新
		try {
			String json = HttpFetcher.fetchText(versionApiUrl);
    		JSONArray array = new JSONArray(json);
    		JSONObject data = array.getJSONObject(0);
    		versionName = data.getString("versionName");
		} catch (Exception e) {
			e.printStackTrace();
		}
		File apkfile = new File(downloadDir, versionName);
		if (!apkfile.exists()) {
			return;
		}
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.parse("file://"
				+ apkfile.toString()), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
