/*
 * Makes the given view clickable again when run. The fragment is only stored, and run touches
 * nothing but the view.
 */
package com.obnelin.dothing;

import android.app.Fragment;
import android.view.View;

class ResetClickableRunnable implements Runnable {
    final Fragment section;
    private final View view;

    ResetClickableRunnable(final Fragment fragment,
            final View a_view) {
        section = fragment;
        view = a_view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
