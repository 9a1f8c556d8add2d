/*
 * Clears the category filter and reloads talents.
 */
package com.obnelin.dothing;

import android.view.View;

/**
 * Resets the filter.
 */
class TalentsResetFilterClickListener implements View.OnClickListener {
	final TalentsFragment fragment;
	TalentsResetFilterClickListener(TalentsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// Location and area are kept, while sort, type and search are passed as null.
		fragment.loadTalents(true, fragment.latPoint, fragment.lonPoint, fragment.areaId, null, null, null);
		
		// Set after the reload, so that request carried null, not 0.
		fragment.selectedTypeId = 0;
		fragment.categoryText.setText("全部");
		fragment.categoryPopup.dismiss();
	}
}
