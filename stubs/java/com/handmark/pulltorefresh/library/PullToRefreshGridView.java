// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which cannot
// be had here: a GridView (id R.id.gridview, taking the tag's attributes such as numColumns) to pull.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.obnelin.dothing.R;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createView(Context context, AttributeSet attrs) {
		GridView grid = new GridView(context, attrs);
		grid.setId(R.id.gridview);
		return grid;
	}

	public void setEmptyView(View emptyView) {
		view.setEmptyView(emptyView);
	}

	public void setAdapter(ListAdapter adapter) {
		view.setAdapter(adapter);
	}
}
