/*
 * Clears the category filter: projects reload with the current location and area but null sort and
 * type, typeId becomes 0, the label reads 全部 and the popup closes.
 */
package com.obnelin.dothing;

import android.view.View;

class ResetFilterClickListener implements View.OnClickListener {

	final ProjectListFragment fragment;
	ResetFilterClickListener(ProjectListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		fragment.loadProjects(true, fragment.latPoint, fragment.lonPoint, fragment.areaId, null, null, null);
		fragment.typeId = 0;
		fragment.categoryText.setText("全部");
		fragment.categoryPopup.dismiss();
	}

}
