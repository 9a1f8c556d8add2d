/*
 * Row click handler that passes the Order captured when the row was bound to the adapter's
 * listener. The listener must be set through setListener before a tap, or the call throws.
 */
package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.model.Order;

class TechnicianClickListener implements View.OnClickListener {
	final TechnicianOrderAdapter adapter;
	private final Order item;

	TechnicianClickListener(TechnicianOrderAdapter l, Order itemLocal) {
		this.adapter = l;
		this.item = itemLocal;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.onItemSelected(item);
	}
}
