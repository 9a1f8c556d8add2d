/*
 * Runnable posted by JsBridge.post; its run method does nothing.
 */
package com.obnelin.dothing;

class NoopRunnable implements Runnable {
    final JsBridge bridge;

    NoopRunnable(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
    }
}
