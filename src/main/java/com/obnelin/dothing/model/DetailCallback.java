/*
 * Callback that hands a single JobDetail to its implementer.
 */
package com.obnelin.dothing.model;

public interface DetailCallback {
    public void onDetail(JobDetail jobDetail);
}
