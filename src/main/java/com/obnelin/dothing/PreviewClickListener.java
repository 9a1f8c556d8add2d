package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.model.Project;

/**
 * Opens the preview of the project's portrait, using the adapter's context.
 */
class PreviewClickListener implements View.OnClickListener {
	final ProjectPreviewAdapter adapter;
	private final Project item;
	
	PreviewClickListener(ProjectPreviewAdapter projectpreviewadapter, Project item) {
		this.adapter = projectpreviewadapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.showPreviewDialog(adapter.context, item.imageName, item.portrait);
	}
}
