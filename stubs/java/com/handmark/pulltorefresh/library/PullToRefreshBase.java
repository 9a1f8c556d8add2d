// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which cannot
// be had here: a view between a text indicator at the start (pull down) and one at the end (pull up).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library's animated loading layouts, which slide in with the pull, each end here is a
 * plain text row that is shown or hidden. Both ends always answer a pull, whereas the library
 * limits this to the ends its mode names.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Per indicator (0 start, 1 end): pull, release, refreshing and last-updated labels. */
	private final CharSequence[][] labels = { { "下拉刷新", "松开刷新", "正在加载...", null },
			{ "上拉加载", "松开加载", "正在加载...", null } };
	private final TextView[] bars = new TextView[2];
	protected final T view;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		bars[0] = bar();
		view = createView(context, attrs);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		bars[1] = bar();
	}

	protected abstract T createView(Context context, AttributeSet attrs);

	private TextView bar() {
		TextView text = new TextView(getContext());
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 24, 0, 24);
		text.setVisibility(GONE);
		addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return text;
	}

	private void show(int end, int label) {
		CharSequence text = labels[end][label], updated = labels[end][3];
		bars[end].setText(updated == null ? text : text + "\n" + updated);
		bars[end].setVisibility(VISIBLE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		float dy = e.getY() - downY, pull = 60 * getResources().getDisplayMetrics().density;
		int end = dy > 0 && !view.canScrollVertically(-1) ? 0 : dy < 0 && !view.canScrollVertically(1) ? 1 : -1;
		boolean pulled = !refreshing && end >= 0;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = e.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (pulled)
				show(end, Math.abs(dy) > pull ? 1 : 0);
			break;
		case MotionEvent.ACTION_UP:
			if (pulled && Math.abs(dy) > pull) {
				refreshing = true;
				show(end, 2);
				if (listener != null) {
					if (end == 0)
						listener.onPullDownToRefresh(this);
					else
						listener.onPullUpToRefresh(this);
				}
				break;
			} // otherwise as a cancel
		case MotionEvent.ACTION_CANCEL:
			if (!refreshing)
				onRefreshComplete();
		}
		super.dispatchTouchEvent(e);
		return true;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	/** Ends the refresh and hides both indicators. */
	public void onRefreshComplete() {
		refreshing = false;
		bars[0].setVisibility(GONE);
		bars[1].setVisibility(GONE);
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public ILoadingLayout getLoadingLayoutProxy(boolean start, boolean end) {
		return new ILoadingLayout() {
			private void set(int label, CharSequence text) {
				if (start)
					labels[0][label] = text;
				if (end)
					labels[1][label] = text;
			}

			@Override
			public void setPullLabel(CharSequence label) {
				set(0, label);
			}

			@Override
			public void setReleaseLabel(CharSequence label) {
				set(1, label);
			}

			@Override
			public void setRefreshingLabel(CharSequence label) {
				set(2, label);
			}

			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				set(3, label);
			}
		};
	}
}
