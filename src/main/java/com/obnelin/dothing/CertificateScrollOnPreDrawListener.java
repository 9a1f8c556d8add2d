/*
 * One-shot pre-draw hook that moves the certificate scroll view to a saved horizontal offset
 * before it next draws.
 */
package com.obnelin.dothing;

import android.view.ViewTreeObserver;

class CertificateScrollOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final UserCertificateActivity activity;
	private final int scrollX;

	CertificateScrollOnPreDrawListener(final UserCertificateActivity activity,
			final int scrollX) {
		this.activity = activity;
		this.scrollX = scrollX;
	}

	@Override
	public boolean onPreDraw() {
		this.activity.scrollView.scrollTo(this.scrollX, 0);
		this.activity.scrollView.getViewTreeObserver()
				.removeOnPreDrawListener(this);
		// Removed after one use; returning false cancels this frame, so the next one draws at the
		// new offset.
		return false;
	}

}
