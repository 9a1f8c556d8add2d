/*
 * Reloads the ratings with the refresh flag set, then calls finishRefresh on the activity to end
 * the refresh state.
 */
package com.obnelin.dothing;

class OrderFinderReloadRunnable implements Runnable {
    final OrderFinderInfoActivity activity;

    OrderFinderReloadRunnable(OrderFinderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadCreditRating(true);
        activity.finishRefresh();
    }
}
