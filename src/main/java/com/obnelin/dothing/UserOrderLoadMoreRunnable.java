/*
 * Load-more action: advances pageNo, requests that page of comments to append to the list, then
 * calls finishRefresh.
 */
package com.obnelin.dothing;

class UserOrderLoadMoreRunnable implements Runnable {
    final UserOrderInfoActivity activity;

    UserOrderLoadMoreRunnable(UserOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 加载下一页评论
        ++activity.pageNo;
        activity.loadEvaluates(false);
        activity.finishRefresh();
    }
}
