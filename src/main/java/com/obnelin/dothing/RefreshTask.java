/*
 * Pull-to-refresh action: bumps sortMode, copies the new value into loadState, reloads comments
 * from the start, then calls finishRefresh.
 */
package com.obnelin.dothing;

class RefreshTask implements Runnable {
    final UserOrderInfoActivity activity;

    RefreshTask(UserOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Pre-increment: sortMode 2 becomes 3, and loadState is also set to 3.
        activity.loadState = ++activity.sortMode;

        activity.loadEvaluates(true);
        activity.finishRefresh();
    }
}
