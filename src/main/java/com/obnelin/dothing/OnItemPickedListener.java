/*
 * Receives the Order that was picked; OrderListAdapter stores the fragment as one.
 */
package com.obnelin.dothing;

import com.obnelin.dothing.model.Order;

public interface OnItemPickedListener {
	
	void onItemPicked(Order bean);
}
