/*
 * Forwards a tap on a project row to the adapter's listener, passing the Project that was bound
 * when the row was drawn.
 */
package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.model.Project;

class ReleaseItemClickListener implements View.OnClickListener {

	final ReleaseInfoAdapter adapter;
	private final Project item;

	ReleaseItemClickListener(ReleaseInfoAdapter adapter, Project item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.itemListener.onProjectSelected(item);
	}

}
