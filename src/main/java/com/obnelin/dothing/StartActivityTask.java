/*
 * Runnable that, when run, launches the stored intent from the stored activity and then finishes
 * that activity, so pressing back does not return to it; where and when it runs depends on whoever
 * posts it.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the given activity and finishes the current one.
 */
class StartActivityTask implements Runnable {
    
    final App app;
    private final Activity activity;
    private final Intent intent;
    StartActivityTask(App app, Activity activity, Intent intent) {
        this.app = app;
        this.activity = activity;
        this.intent = intent;
    }
    @Override
    public void run() {
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
