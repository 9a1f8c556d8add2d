/*
 * Callback interface handing a selected Candidate to onSelected.
 */
package com.obnelin.dothing.model;

public interface DataSelectionCallback {
	
	public void onSelected(Candidate candidate);

}
