/*
 * Shows a short toast from a thread without a Looper by preparing one on the current thread and
 * then looping, so run does not return until that looper quits.
 */
package com.obnelin.dothing.util2;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

class ToastTask implements Runnable {
    private final String message;
    private final Context context;

    ToastTask(Context context, String message) {
        this.context = context;
        this.message = message;

    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
