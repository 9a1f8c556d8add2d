/*
 * Receives the Order that was selected, in the same shape as OnItemPickedListener.
 */
package com.obnelin.dothing;

import com.obnelin.dothing.model.Order;

public interface OnItemSelectedListener {
	void onItemSelected(Order bean);
}
