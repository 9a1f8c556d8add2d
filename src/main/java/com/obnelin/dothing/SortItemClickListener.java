/*
 * Applies a tapped sort option: it marks the position as selected in the order adapter, shows its
 * label, and stores the position as the sortOrder string, so position 2 becomes "2". It then
 * reloads talents from the first page and sends message 10 with the position in arg1 to the
 * fragment's handler.
 */
package com.obnelin.dothing;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
 * Selects the sort order.
 */
class SortItemClickListener implements AdapterView.OnItemClickListener {
	final TalentsFragment fragment;
	SortItemClickListener(TalentsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.orderAdapter.setSelectedPosition(position);
		
		fragment.orderText.setText(fragment.orderAdapter.getItem(position).toString());
		fragment.sortOrder = position+"";
		
		fragment.loadTalents(true, fragment.latPoint, fragment.lonPoint, fragment.areaId, fragment.sortOrder, fragment.selectedTypeId, null);
		
		Message msg = new Message();
        msg.what = 10;
        msg.arg1 = position;
        fragment.messageHandler.sendMessage(msg);
	}
}
