/*
 * One-shot pre-draw hook that scrolls selectImgScroll horizontally to scrollX before the next
 * frame.
 */
package com.obnelin.dothing;

import android.view.ViewTreeObserver;

class UserOrderScrollRestoreListener implements ViewTreeObserver.OnPreDrawListener {
    final WorksLoadTask task;
    private final int scrollX;

    UserOrderScrollRestoreListener(WorksLoadTask task, int scrollX) {
        this.task = task;
        this.scrollX = scrollX;
    }

    @Override
    public boolean onPreDraw() {
        task.activity.selectImgScroll.scrollTo(scrollX, 0);
        // Removing itself makes the hook run once. Returning false cancels this draw pass, so the
        // next pass shows the new scroll position.
        task.activity.selectImgScroll.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
