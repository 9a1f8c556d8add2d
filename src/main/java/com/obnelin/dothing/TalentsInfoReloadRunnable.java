package com.obnelin.dothing;

class TalentsInfoReloadRunnable implements Runnable {
    final TalentsInfoActivity activity;
    TalentsInfoReloadRunnable(TalentsInfoActivity activity){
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
