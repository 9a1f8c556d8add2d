/*
 * Callback that hands a single Category result to its implementer.
 */
package com.obnelin.dothing.model;

public interface ResultCallback {
    public void onResult(Category category);
}
