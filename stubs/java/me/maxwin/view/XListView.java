// Stand-in for the XListView pull-to-refresh library (me.maxwin.view), which cannot be had here:
// a ListView whose text header shows a pull-down refresh and whose text footer loads more.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView header = bar(true), footer = bar(false);
	private IXListViewListener listener;
	private boolean loadEnabled, refreshing, loading;
	private String time;
	private float downY;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer.setOnClickListener(v -> loadMore());
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				// More is loaded when scrolling stops with the last row shown, or on a footer
				// click. The library's XListView instead loads on a pull up past the footer, or on
				// a footer click.
				if (state == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1)
					loadMore();
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
	}

	/** A text row in a frame, so that hiding the text leaves a row of no height. */
	private TextView bar(boolean top) {
		TextView text = new TextView(getContext());
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 24, 0, 24);
		text.setVisibility(GONE);
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(text);
		if (top)
			addHeaderView(frame, null, false);
		else
			addFooterView(frame, null, false);
		return text;
	}

	private static void show(TextView bar, String text) {
		bar.setText(text);
		bar.setVisibility(text == null ? GONE : VISIBLE);
	}

	private void head(String state) {
		show(header, time == null ? state : state + "\n最近更新: " + time);
	}

	/** Pulling down at the top past the threshold and letting go starts a refresh. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		float dy = e.getY() - downY, pull = 60 * getResources().getDisplayMetrics().density;
		boolean atTop = !refreshing && dy > 0 && getFirstVisiblePosition() == 0;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = e.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (atTop)
				head(dy > pull ? "松开刷新" : "下拉刷新");
			break;
		case MotionEvent.ACTION_UP:
			if (atTop && dy > pull) {
				refreshing = true;
				head("正在刷新...");
				if (listener != null)
					listener.onRefresh();
				break;
			} // otherwise as a cancel
		case MotionEvent.ACTION_CANCEL:
			if (!refreshing)
				show(header, null);
		}
		return super.dispatchTouchEvent(e);
	}

	private void loadMore() {
		if (loadEnabled && !loading && !refreshing && listener != null) {
			loading = true;
			show(footer, "正在加载...");
			listener.onLoadMore();
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		if (!loading)
			stopLoadMore();
	}

	public void stopRefresh() {
		refreshing = false;
		show(header, null);
	}

	public void stopLoadMore() {
		loading = false;
		show(footer, loadEnabled ? "查看更多" : null);
	}

	public void setRefreshTime(String time) {
		this.time = time;
	}
}
