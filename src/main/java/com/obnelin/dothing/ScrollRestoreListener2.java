package com.obnelin.dothing;

import android.view.ViewTreeObserver;

/**
 * Restores a saved horizontal scroll once, just before the next draw.
 */
class ScrollRestoreListener2 implements ViewTreeObserver.OnPreDrawListener {
	private final int scrollX;

	final PostPersonalMessageSetion activity;

	ScrollRestoreListener2(PostPersonalMessageSetion aActivity, int x) {
		activity = aActivity;
		scrollX = x;
	}

	@Override
	public boolean onPreDraw() {
		activity.photoScrollView.scrollTo(scrollX, 0);
		// Unregistering keeps later draws from snapping back to this offset. Returning false
		// cancels this draw pass so the scroll is applied first.
		activity.photoScrollView.getViewTreeObserver()
				.removeOnPreDrawListener(this);
		return false;
	}
}
