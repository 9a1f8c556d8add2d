/*
 * Runs once before the user photo strip is next drawn. It scrolls selectImgScrollView to the x
 * offset given by UserWorksLoader and then unregisters itself. Returning false cancels that one
 * draw pass.
 */
package com.obnelin.dothing;

import android.view.ViewTreeObserver;

class WorksPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final UserWorksLoader loader;
	private final int scrollX;

	WorksPreDrawListener(UserWorksLoader l, int x) {
		this.loader = l;
		this.scrollX = x;
	}

	@Override
	public boolean onPreDraw() {
		loader.activity.selectImgScrollView.scrollTo(scrollX, 0);
		ViewTreeObserver vt = loader.activity.selectImgScrollView
				.getViewTreeObserver();
		vt.removeOnPreDrawListener(this);
		return false;
	}
}
