/*
 * Bumps the static pageOffset shared by every PensonalSection and copies it into currentCount. It
 * then reloads evaluations with refresh true and ends the loading state.
 */
package com.obnelin.dothing;

class RefreshRunnable implements Runnable {
    final PensonalSection section;

    RefreshRunnable(PensonalSection pensonalSection) {
        this.section = pensonalSection;
    }

    @Override
    public void run() {
        PensonalSection.pageOffset++;
        section.currentCount = PensonalSection.pageOffset;
        section.loadEvaluations(true);
        section.finishLoading();
    }
}
