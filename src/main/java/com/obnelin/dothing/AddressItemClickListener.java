/*
 * Handles a tap on a row of the address selection list. It marks the row as selected and saves the
 * row's area id and city to the private "userAddressInfo" preferences. It then returns the area
 * name and id to the caller in a "backaddress" bundle with result code 113 and closes the screen.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
	final AddressSelectActivity activity;
	
	AddressItemClickListener(AddressSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// 设置选中状态
		activity.cityAdapter.setSelectedPosition(position);
		
		// areaIds, areaNames and the adapter's items are all read at the same position, so the
		// three lists must stay in the same order.
		activity.areaId = activity.areaIds.get(position);
		

		activity.preferences = activity.getSharedPreferences("userAddressInfo",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed = activity.preferences.edit();
		ed.putString("areaId", activity.areaId);
		ed.putString("city",
				activity.cityAdapter.getItem(position).toString());
		// commit writes synchronously, so the saved values are in place before the result is
		// delivered.
		ed.commit();

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("USER_ADD", activity.areaNames.get(position).toString());
		bundle.putString("USER_AREAID", activity.areaId);
		intent.putExtra("backaddress", bundle);
		activity.setResult(113, intent);
		activity.finish();
	}
}
