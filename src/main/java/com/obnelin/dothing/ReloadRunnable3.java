package com.obnelin.dothing;

class ReloadRunnable3 implements Runnable {
    final TalentsInfoActivity activity;
    ReloadRunnable3(TalentsInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        // Pre-increments the shared static recordCount and copies it to totalCount, then loads
        // with refresh set.
        activity.totalCount=++TalentsInfoActivity.recordCount;
        activity.loadCreditRating(true);
        activity.onLoadFinished();

    }
}
