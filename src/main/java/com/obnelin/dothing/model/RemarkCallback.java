/*
 * Callback that hands a single Comment, given as a remark, to its implementer.
 */
package com.obnelin.dothing.model;

public interface RemarkCallback {
    public void onRemark(Comment remark);
}
