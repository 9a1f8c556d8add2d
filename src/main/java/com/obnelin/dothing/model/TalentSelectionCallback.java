/*
 * Callback interface that receives the Talent picked from a TalentAdapter row.
 */
package com.obnelin.dothing.model;

public interface TalentSelectionCallback {

	void onTalentSelected(Talent talent);

}
