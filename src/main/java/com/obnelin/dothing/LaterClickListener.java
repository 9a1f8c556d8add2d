/*
 * Handles the postpone button of the update prompt by only dismissing the dialog, so no download
 * is started.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {
    final SoftUpdater updater;

	LaterClickListener(final SoftUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	    dialog.dismiss();
	}
}
