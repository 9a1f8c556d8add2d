/*
 * Confirm button of the update prompt: it dismisses the prompt, then has the updater show the
 * progress dialog and start the download.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final SoftUpdater updater;

	UpdateConfirmListener(final SoftUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	    dialog.dismiss();
	    updater.showDownloadDialog();
	}
}
