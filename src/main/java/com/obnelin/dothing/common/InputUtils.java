/*
 * Returns a TextView's text with leading and trailing whitespace removed.
 */
package com.obnelin.dothing.common;

import android.widget.TextView;

/**
 * 输入框工具类
 */
public class InputUtils {
	/**
	 * 获取输入框去掉首尾空格的文字，没有输入时返回 ""
	 */
	public static String getText(TextView view) {
		return view.getText().toString().trim();
	}
}
