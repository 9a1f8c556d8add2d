package com.obnelin.dothing;

import android.view.View;

/**
 * Resets the filter.
 */
class ResetFilterClickListener2 implements View.OnClickListener {
	final TalentsFragment fragment;
	ResetFilterClickListener2(TalentsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.loadTalents(true, fragment.latPoint, fragment.lonPoint, fragment.areaId, null, null, null);
		
		fragment.selectedTypeId = 0;
		fragment.categoryText.setText("全部");
		fragment.categoryPopup.dismiss();
	}
}
