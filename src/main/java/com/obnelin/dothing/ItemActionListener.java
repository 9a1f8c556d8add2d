/*
 * Callback that receives the ApplyInfo of a tapped application row.
 */
package com.obnelin.dothing;

public interface ItemActionListener {
    void onItemAction(ApplyInfo info);

}
