/*
 * Callback that receives the Project of a clicked row from ProjectListAdapter.
 */
package com.obnelin.dothing;

import com.obnelin.dothing.model.Project;

public interface ProjectSelectListener {
	public void onItemSelected(Project item);
}
