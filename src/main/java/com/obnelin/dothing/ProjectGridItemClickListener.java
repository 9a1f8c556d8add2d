/*
 * Row click handler that passes its bound project to the adapter's ItemSelectListener, reading the
 * listener at click time rather than at construction.
 */
package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.model.Project;

class ProjectGridItemClickListener implements View.OnClickListener {
	private final Project item;
	final ProjectAdapter adapter;
	
	ProjectGridItemClickListener(ProjectAdapter projectadapter,
			Project item) {
		this.adapter = projectadapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onItemSelected(item);
	}
}
