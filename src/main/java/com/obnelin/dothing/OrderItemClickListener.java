/*
 * Applies the clicked sort option: it marks and labels the option, stores its position as
 * sortOrder, reloads page one, then asks MenuHandler to close the popup.
 */
package com.obnelin.dothing;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final ProjectListFragment f;
	
	OrderItemClickListener(ProjectListFragment f) {
		this.f = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		f.orderAdapter.setSelectedPosition(position);
		
		f.orderText.setText(f.orderAdapter.getItem(position).toString());
		// Position 1 becomes "1", which is sent as the Orders parameter.
		f.sortOrder = position + "";
		f.loadProjects(true, f.latPoint, f.lonPoint, f.areaId, f.sortOrder,f.typeId,null);

		Message msg = new Message();
		msg.what = 10;
		msg.arg1 = position;
		f.menuHandler.sendMessage(msg);
		
	}
}
