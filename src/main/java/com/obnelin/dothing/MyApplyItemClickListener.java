/*
 * Forwards a tap on an application row to the adapter's ItemActionListener, along with the
 * ApplyInfo captured when the row was bound.
 */
package com.obnelin.dothing;

import android.view.View;

class MyApplyItemClickListener implements View.OnClickListener {

    final MyApplyAdapter adapter;
    private final ApplyInfo item;

    MyApplyItemClickListener(MyApplyAdapter adapter, ApplyInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemAction(item);
    }
}
