/*
 * One-shot pre-draw hook that scrolls the activity's imageScrollView to a saved horizontal offset.
 * It then unregisters itself and returns false to cancel the pending draw, so the next frame is
 * drawn at the new position.
 */
package com.obnelin.dothing;

import android.view.ViewTreeObserver;

class ProjectUserScrollRestoreListener implements ViewTreeObserver.OnPreDrawListener {

	final ProjectUserInfoActivity activity;
	private final int scrollX;

	ProjectUserScrollRestoreListener(ProjectUserInfoActivity activity, int scrollX) {
		this.activity = activity;
		this.scrollX = scrollX;
	}

	@Override
	public boolean onPreDraw() {
		activity.imageScrollView.scrollTo(this.scrollX, 0);
		activity.imageScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}
}
