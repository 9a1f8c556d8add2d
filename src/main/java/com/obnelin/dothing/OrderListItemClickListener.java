/*
 * Click listener bound to one order row. It reads the adapter's listener at click time, so that
 * field must be set before any click.
 */
package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.model.Order;

/**
 * Passes the clicked order to the adapter's listener.
 */
class OrderListItemClickListener implements View.OnClickListener {
    private final Order item;
    final OrderListAdapter adapter;
    OrderListItemClickListener(OrderListAdapter adapter, Order item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        // The order passed on is the one fixed at construction, not looked up from the view.
        adapter.listener.onItemPicked(item);
    }

}
