package com.obnelin.dothing.util2;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.obnelin.dothing.util.MiscUtils;

/**
 * Push helpers. The push service keeps no alias, so setAlias stores nothing and getAlias gives null.
 */
public class AppUtils {
    public static void initPush(Context context) {
        JPushInterface.init(context);
    }

    public static void setAlias(Context context, String alias) {
    }

    public static String getAlias(Context context) {
        return null;
    }

    public static boolean isNullOrEmpty(String s) {
        return MiscUtils.isNullOrEmpty(s);
    }
}
