/*
 * Shows a long-duration toast from either a text string or a string resource id.
 */
package com.obnelin.dothing.location;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast(消息提示)封装类
 */
public class ToastUtil {
	public static void showToast(Context context, String info) {
		Toast.makeText(context, info, Toast.LENGTH_LONG).show();
	}

	public static void showToast(Context context, int id) {
		Toast.makeText(context, id, Toast.LENGTH_LONG).show();

	}
}
