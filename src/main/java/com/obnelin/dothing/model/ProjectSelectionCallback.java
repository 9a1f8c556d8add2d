/*
 * Callback interface that receives a selected Project.
 */
package com.obnelin.dothing.model;

public interface ProjectSelectionCallback {

    void onProjectSelected(Project project);
}
