/*
 * Row click handler that ProjectListAdapter.getView creates for each row: it reports the row's
 * Project to the adapter's listener, then stores the row position as the adapter's
 * selectedPosition.
 */
package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.model.Project;

class ProjectItemClickListener implements View.OnClickListener {
    private final Project item;
    final ProjectListAdapter adapter;
    private final int position;
    
    ProjectItemClickListener(ProjectListAdapter a, Project i, int p) {
        adapter = a;
    	item = i;
        position = p;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener must be set before any row is clicked.
        adapter.listener.onItemSelected(item);
        adapter.selectedPosition = position;
    }
}
