/*
 * Click handler for a preview row outside its icon; it forwards the row's project to the adapter's
 * ItemSelectListener.
 */
package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.model.Project;

class ProjectPreviewItemClickListener implements View.OnClickListener {
	private final Project item;
	final ProjectPreviewAdapter adapter;
	
	ProjectPreviewItemClickListener(ProjectPreviewAdapter projectpreviewadapter,
			Project item) {
		this.adapter = projectpreviewadapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onItemSelected(item);
	}
}
