/*
 * Increments the activity's pageNo, calls loadCreditRating with refresh false, then calls
 * onLoadFinished.
 */
package com.obnelin.dothing;

class LoadNextPageRunnable implements Runnable {
    final TalentsInfoActivity activity;
    LoadNextPageRunnable(TalentsInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.pageNo++;
        activity.loadCreditRating(false);
        activity.onLoadFinished();
    }
}
