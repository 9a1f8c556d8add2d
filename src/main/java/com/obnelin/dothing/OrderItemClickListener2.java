package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.model.Order;

/**
 * Passes the clicked order to the adapter's listener.
 */
class OrderItemClickListener2 implements View.OnClickListener {
    private final Order item;
    final OrderListAdapter adapter;
    OrderItemClickListener2(OrderListAdapter adapter, Order item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        adapter.listener.onItemPicked(item);
    }

}
