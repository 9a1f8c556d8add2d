package com.obnelin.dothing.icon;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support library's FragmentTabHost: setup(Context, FragmentManager, containerId) and
 * addTab(TabSpec, Class, Bundle) show each tab's fragment in the container with that id.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {
	public FragmentTabHost(Context context) {
		super(context);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
