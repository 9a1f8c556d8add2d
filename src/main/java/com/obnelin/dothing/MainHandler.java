/*
 * Applies two UI updates for the talents fragment on the handler's thread, keyed by message.what:
 * 10 refreshes the sort list and closes the sort popup, and 20 reloads categories for a chosen
 * group.
 */
package com.obnelin.dothing;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final TalentsFragment fragment;

    MainHandler(TalentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10:
                this.fragment.orderAdapter.notifyDataSetChanged();
                this.fragment.orderPopup.dismiss();
            default:
        }
        switch (message.what) {
            case 20:
                // arg1 is a position in groupIds, and only ids of 10 or more trigger a load: id 12
                // fetches that group's categories, while id 5 is ignored.
                if (((Long) this.fragment.groupIds.get(message.arg1)).longValue() >= 10) {
                    this.fragment.loadCategories((Long) this.fragment.groupIds.get(message.arg1));
                    this.fragment.groupAdapter.notifyDataSetChanged();
                }
            default:
        }
    }
}
