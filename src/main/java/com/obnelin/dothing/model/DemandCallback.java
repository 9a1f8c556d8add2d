/*
 * Lets a caller be notified of the DemandItem a user picked.
 */
package com.obnelin.dothing.model;

public interface DemandCallback {

	 /**
     * 回调函数
     */
  public void onDemandSelected(DemandItem item);
}
