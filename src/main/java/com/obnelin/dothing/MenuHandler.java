/*
 * Dispatches popup-menu clicks by message code: 10 refreshes and closes the order popup, and 20
 * loads types for the clicked group.
 */
package com.obnelin.dothing;

import android.os.Handler;
import android.os.Message;

/**
 * 点击Handler
 */
class MenuHandler extends Handler {

    final ProjectListFragment f;

    MenuHandler(ProjectListFragment f) {
        this.f = f;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 10:
                // click order
                f.orderAdapter.notifyDataSetChanged();
                f.orderPopup.dismiss();
                break;

            case 20:
                // click first level category list
                if (f.groupIds.get(msg.arg1) >= 7) {
                    f.loadCareerTypes(f.groupIds.get(msg.arg1));
                    f.groupAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
