// Stand-in for the NeedListView of the XListView library (me.maxwin.view), which cannot be had here;
// it is the XListView stand-in.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;

public class NeedListView extends XListView {

	public NeedListView(Context context) {
		super(context);
	}

	public NeedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
