/*
 * Applies the tapped category as the talents filter and reloads from page 1.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selects the category filter.
 */
class TalentsFilterItemClickListener implements AdapterView.OnItemClickListener {
	final TalentsFragment fragment;
	TalentsFilterItemClickListener(TalentsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.categoryAdapter.setSelectedPosition(position);
		fragment.selectedTypeId = -1;
		// categoryIds must have an entry for every position the list shows.
		fragment.selectedTypeId = fragment.categoryIds.get(position);
		
		// The search text is passed as null, so any typed query is dropped when the filter
		// changes.
		fragment.loadTalents(true, fragment.latPoint, fragment.lonPoint, fragment.areaId, fragment.sortOrder, fragment.selectedTypeId, null);
		// The label shows the adapter item's toString.
		fragment.categoryText.setText(fragment.categoryAdapter.getItem(position).toString());
		fragment.categoryAdapter.notifyDataSetChanged();
		fragment.categoryPopup.dismiss();
	}
}
