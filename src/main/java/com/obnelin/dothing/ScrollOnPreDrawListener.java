/*
 * Scrolls the section's image scroll view to a fixed x offset just before the next draw, then
 * unregisters itself so it fires only once.
 */
package com.obnelin.dothing;

import android.view.ViewTreeObserver;

class ScrollOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final LoadWorksTask owner;
    private final int scrollX;

    ScrollOnPreDrawListener(final LoadWorksTask loadWorksTask, final int a_scrollX) {
        owner = loadWorksTask;
        scrollX = a_scrollX;
    }

    @Override
    public boolean onPreDraw() {
        owner.section.selectImgScrollView.scrollTo(scrollX, 0);
        owner.section.selectImgScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels the current draw pass, so the frame is drawn again with the new
        // scroll position.
        return false;
    }
}
