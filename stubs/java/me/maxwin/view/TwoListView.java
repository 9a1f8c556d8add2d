// Stand-in for the TwoListView of the XListView library (me.maxwin.view), which cannot be had here;
// it is the XListView stand-in.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;

public class TwoListView extends XListView {

	public TwoListView(Context context) {
		super(context);
	}

	public TwoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
