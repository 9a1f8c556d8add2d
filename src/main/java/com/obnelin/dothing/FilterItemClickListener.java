/*
 * Applies a category chosen from the filter popup. The clicked position indexes typeIds to set
 * typeId, and projects reload with that type plus the current location, area and sort. The label
 * then shows the chosen entry's text and the popup closes, so typeIds and typeAdapter must list
 * categories in the same order.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final ProjectListFragment fragment;
	FilterItemClickListener(ProjectListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.typeId = fragment.typeIds.get(position);
		fragment.loadProjects(true, fragment.latPoint, fragment.lonPoint, fragment.areaId, fragment.sortOrder, fragment.typeId, null);
		fragment.categoryText.setText(fragment.typeAdapter.getItem(position).toString());
		fragment.typeAdapter.notifyDataSetChanged();
		fragment.categoryPopup.dismiss();
	}

}
