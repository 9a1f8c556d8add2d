package com.obnelin.dothing;

class ReloadRunnable3 implements Runnable {
    final TalentsInfoActivity activity;
    ReloadRunnable3(TalentsInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        // Pre-increments the shared static totalCount and copies it to scrollOffset, then loads
        // with refresh set.
        activity.scrollOffset=++TalentsInfoActivity.totalCount;
        activity.loadCreditRating(true);
        activity.onLoadFinished();

    }
}
