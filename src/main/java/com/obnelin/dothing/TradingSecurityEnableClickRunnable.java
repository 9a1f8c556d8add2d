/*
 * Makes the given view clickable again when run. The section reference is only stored, and run
 * touches nothing but the view.
 */
package com.obnelin.dothing;

import android.view.View;

class TradingSecurityEnableClickRunnable implements Runnable {
    final PensonalSection section;
    private final View view;

    TradingSecurityEnableClickRunnable(final PensonalSection pensonalSection, final View a_view) {
        section = pensonalSection;
        this.view = a_view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
