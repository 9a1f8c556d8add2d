/*
 * Update button handler for the version dialog. It opens UpdateActivity with the VersionInfo as
 * the serializable "version" extra, then dismisses the dialog.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnelin.dothing.model.VersionInfo;

class UpdateClickListener implements View.OnClickListener {
	final EnjoyEarnMoney activity;
	
	private final VersionInfo version;
	private final Dialog dialog;
	
	UpdateClickListener(EnjoyEarnMoney activity, VersionInfo info, Dialog dialog) {
		this.activity = activity;
		this.version = info;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UpdateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("version", version);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// The dialog is dismissed after the update screen is started, so it is gone when the user
		// comes back.
		dialog.dismiss();
	}
}
