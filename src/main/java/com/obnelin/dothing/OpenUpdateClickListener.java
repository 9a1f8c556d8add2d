/*
 * Dialog button handler that opens UpdateActivity with the VersionInfo it was built with.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.obnelin.dothing.model.VersionInfo;

class OpenUpdateClickListener implements DialogInterface.OnClickListener {

	final UserMoreActivity activity;
	private final VersionInfo version;

	OpenUpdateClickListener(final UserMoreActivity activity, final VersionInfo version) {
		this.activity = activity;
		this.version = version;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		
			final Intent intent = new Intent(this.activity,
					UpdateActivity.class);
			final Bundle bundle = new Bundle();
			// The version goes in as a Serializable under the key version, which UpdateActivity
			// must read with the same key; the dialog is not dismissed here.
			bundle.putSerializable("version", this.version);
			intent.putExtras(bundle);
			this.activity.startActivity(intent);
	}
}
