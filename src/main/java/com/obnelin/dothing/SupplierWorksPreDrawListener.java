/*
 * Runs once before the supplier photo strip is next drawn. It scrolls the strip to the x offset
 * given by SupplierWorksLoader and then unregisters itself. Returning false cancels that one draw
 * pass.
 */
package com.obnelin.dothing;

import android.view.ViewTreeObserver;

class SupplierWorksPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final SupplierWorksLoader loader;
	private final int scrollX;

	SupplierWorksPreDrawListener(SupplierWorksLoader loader, int x) {
		this.loader = loader;
		this.scrollX = x;
	}
	@Override
	public boolean onPreDraw() {
		loader.activity.photoScrollView.scrollTo(scrollX, 0);
		ViewTreeObserver vt = loader.activity.photoScrollView.getViewTreeObserver();
		vt.removeOnPreDrawListener(this);
		return false;
	}
}
