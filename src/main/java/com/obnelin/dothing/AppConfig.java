/*
 * Holds one compile-time flag for debug state, fixed at false.
 */
package com.obnelin.dothing;

public final class AppConfig {

    /**
     * 是否为调试状态
     */
    public static final boolean DEBUG = false;

}
