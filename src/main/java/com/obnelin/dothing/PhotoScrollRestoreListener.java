/*
 * Restores a horizontal scroll position just before the next draw, then unregisters itself so it
 * runs only once. Returning false cancels that drawing pass.
 */
package com.obnelin.dothing;

import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

class PhotoScrollRestoreListener implements ViewTreeObserver.OnPreDrawListener {
	private final int scrollX;

	final HorizontalScrollView scrollView;

	PhotoScrollRestoreListener(HorizontalScrollView aScrollView, int x) {
		scrollView = aScrollView;
		scrollX = x;
	}

	@Override
	public boolean onPreDraw() {
		scrollView.scrollTo(scrollX, 0);
		scrollView.getViewTreeObserver()
				.removeOnPreDrawListener(this);
		return false;
	}
}
