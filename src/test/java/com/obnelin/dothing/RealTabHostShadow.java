package com.obnelin.dothing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost code run in place of Robolectric's built-in TabHost shadow. */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
	/** The same for TabHost.TabSpec. */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
