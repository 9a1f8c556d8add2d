/*
 * Starts the loading dialog's frame animation when it is posted to run on the dialog's image view.
 */
package com.obnelin.dothing.widget;

class AnimationStarter implements Runnable {
    final LoadingDialog dialog;

    AnimationStarter(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.animation.start();
    }
}
