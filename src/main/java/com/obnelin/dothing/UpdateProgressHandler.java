/*
 * Receives download messages for UpdateActivity on the thread that created it and updates the
 * views from the activity's shared fields. Message 1 refreshes the bar, a percent label such as 42
 * followed by the percent string, a downloaded/total size label and the total size. Message 2
 * calls installApk, and message 3 zeroes both byte counts and shows the version error. Other
 * values do nothing.
 */
package com.obnelin.dothing;

import android.os.Handler;
import android.os.Message;

import com.obnelin.dothing.util.MiscUtils;

class UpdateProgressHandler extends Handler {
    final UpdateActivity activity;

    UpdateProgressHandler(final UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case 1:
            this.activity.progressBar.setProgress(this.activity.percent);
            this.activity.percentView
                    .setText(new StringBuilder(String.valueOf(this.activity.percent)).append(
                            this.activity.getString(R.string.percent)).toString());
            this.activity.downloadSizeView.setText(new StringBuilder(String.valueOf(MiscUtils
                    .formatSize(this.activity.downloadedBytes))).append("/").append(
                    MiscUtils.formatSize(this.activity.totalBytes)).toString());
            this.activity.versionSizeView.setText(MiscUtils.formatSize(this.activity.totalBytes));
            break;
        case 2:
            this.activity.installApk();
            break;
        case 3:
            this.activity.downloadedBytes = 0;
            this.activity.totalBytes = 0L;
            this.activity.showNewVersionError();
        }
    }
}
