/*
 * A one-shot pre-draw hook: before the next frame it scrolls the owner activity's photo strip to
 * the given x offset, unregisters itself, and returns false so that frame is skipped.
 */
package com.obnelin.dothing;

import android.view.ViewTreeObserver;

class TalentsInfoScrollOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final UserWorksLoadHandler owner;
    private final int scrollX;

    TalentsInfoScrollOnPreDrawListener(UserWorksLoadHandler owner, int scrollX){
        this.owner = owner;
        this.scrollX = scrollX;
    }

    @Override
    public boolean onPreDraw() {
        owner.activity.photoScrollView.scrollTo(scrollX, 0);
        owner.activity.photoScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
