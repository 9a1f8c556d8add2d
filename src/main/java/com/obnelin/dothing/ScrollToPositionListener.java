/*
 * One-shot pre-draw hook: before the next draw it scrolls the talent activity's image scroll view
 * to the given x offset, removes itself, and returns false so that drawing pass is cancelled.
 */
package com.obnelin.dothing;

import android.view.ViewTreeObserver;

class ScrollToPositionListener implements ViewTreeObserver.OnPreDrawListener {
	final TalentWorksLoadTask parent;
	private final int scrollX;
	
	ScrollToPositionListener(TalentWorksLoadTask p, int x){
		parent = p;
		scrollX = x;
	}

	@Override
	public boolean onPreDraw() {
		parent.activity.imageScrollView.scrollTo(scrollX, 0);
		parent.activity.imageScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}
}
