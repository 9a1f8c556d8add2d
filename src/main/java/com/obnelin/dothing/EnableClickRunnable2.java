package com.obnelin.dothing;

import android.view.View;

/**
 * When posted, it makes a view clickable again. The section reference is stored but not used in
 * run.
 */
class EnableClickRunnable2 implements Runnable {
    final PensonalSection section;
    private final View view;

    EnableClickRunnable2(final PensonalSection pensonalSection, final View a_view) {
        section = pensonalSection;
        this.view = a_view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
