/*
 * Reads the display width in pixels from the context's resources.
 */
package com.obnelin.dothing.util;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Gives the width alone, the same value as getScreenWidth.
     */
    public static int getScreenSize(Context context) {
        return getScreenWidth(context);
    }
}
