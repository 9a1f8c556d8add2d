/*
 * Callback that adapters call with the project whose row or cell was tapped.
 */
package com.obnelin.dothing;

import com.obnelin.dothing.model.Project;

public interface ItemSelectListener {
		public void onItemSelected(Project item);
}
