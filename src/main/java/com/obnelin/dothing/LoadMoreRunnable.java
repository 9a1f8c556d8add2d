/*
 * Advances the section's page number, asks it to load evaluations without a refresh so the page is
 * appended, then calls finishLoading.
 */
package com.obnelin.dothing;

class LoadMoreRunnable implements Runnable {
    final PensonalSection section;

    LoadMoreRunnable(PensonalSection pensonalSection1) {
        section = pensonalSection1;
    }

    @Override
    public void run() {
        section.pageNo++;
        section.loadEvaluations(false);
        section.finishLoading();
    }
}
