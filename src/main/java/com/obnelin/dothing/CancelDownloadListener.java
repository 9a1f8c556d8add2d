/*
 * Handles the cancel button of the download progress dialog by closing the dialog and setting the
 * updater's flag that stops the download loop.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    final SoftUpdater updater;

	CancelDownloadListener(final SoftUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	    dialog.dismiss();
	    updater.cancelled = true;
	}
}
