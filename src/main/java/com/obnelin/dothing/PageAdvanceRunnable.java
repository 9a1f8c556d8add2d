/*
 * Advances the activity's pageNo by one and then calls loadCreditRating(false) and finishRefresh.
 * The increment comes first so the load runs with the next page number.
 */
package com.obnelin.dothing;

class PageAdvanceRunnable implements Runnable {
    final OrderFinderInfoActivity activity;

    PageAdvanceRunnable(OrderFinderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageNo++;
        activity.loadCreditRating(false);
        activity.finishRefresh();
    }
}
