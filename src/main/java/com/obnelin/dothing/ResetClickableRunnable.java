package com.obnelin.dothing;

import android.view.View;

/**
 * When posted, it makes a view clickable again. The section reference is stored but not used in
 * run.
 */
class ResetClickableRunnable implements Runnable {
    final PostPersonalMessageSetion section;
    private final View view;

    ResetClickableRunnable(final PostPersonalMessageSetion postPersonalMessageSetion,
            final View a_view) {
        section = postPersonalMessageSetion;
        view = a_view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
