/*
 * Shows a project passed in the launching Intent: its name, its area, a user-type label chosen by
 * price type, and a horizontally scrolling gallery of its images. onCreate runs initViews, which
 * reads the Project, then bindData, which splits the comma-separated image names into photoUrls,
 * then setupGrid, which sizes the GridView for that list and attaches GridImageAdapter. The
 * adapter's getView only shows a cached bitmap or a default icon. Downloads start from its scroll
 * listener for the visible positions, once when the grid first reports visible items and again
 * whenever scrolling stops, and are cancelled when scrolling starts. Finished downloads go into an
 * LRU cache and are matched back to cells by URL tag.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.model.UserAreaRecord;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;

public class ProjectUserInfoActivity extends Activity implements
		OnClickListener {
	private TextView nameView;
	private TextView areaView;
	private TextView userTypeView;
	Project project;
	private float density;// 屏幕密度(需要dp转px)
	private GridView photoGrid;// 项目图库
	private GridImageAdapter photoAdapter;
	private String imageNames;// ','分隔
	HorizontalScrollView imageScrollView;
	// 图片地址列表
	ArrayList<String> photoUrls = new ArrayList<String>();
	ArrayList<UserAreaRecord> users = new ArrayList<UserAreaRecord>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.project_user_info_layout);
		initViews();
		// bindData fills photoUrls first, so setupGrid sizes the grid for all of them.
		bindData();
		setupGrid();
	}

	private void initViews() {
		nameView = (TextView) findViewById(R.id.releaseinfo_name);
		areaView = (TextView) findViewById(R.id.releaseinfo_area);
		userTypeView = (TextView) findViewById(R.id.apply_or_bidding_user);
		Intent i = getIntent();
		// The Project must arrive as a Serializable extra under "projects", because bindData reads
		// its fields directly.
		project = (Project) i.getSerializableExtra("projects");
	}

	private void bindData() {
		nameView.setText(project.demandName);
		areaView.setText(project.areaName);
		// A priceType of 0 selects the first label; any other value, not only 1, selects the
		// second.
		if (project.priceType == 0) {
			userTypeView.setText("报名用户");
		} else {
			userTypeView.setText("竞价用户");
		}
		imageNames = project.imageName;
		// String.split drops trailing empty pieces, so "a.jpg,b.jpg," yields two URLs; the pieces
		// are not trimmed and serve as both cache keys and view tags.
		String[] imageArrays = imageNames.split(",");
		for (int i = 0; i < imageArrays.length; i++) {
			photoUrls.add(imageArrays[i]);
		}
		afterBind();
	}

	private void afterBind() {
	};

	private void setupGrid() {
		// getDimension returns the resource in pixels for this screen, so multiplying by it turns
		// the 9.4 below into a pixel width.
		density = getResources().getDimension(R.dimen.dp);
		imageScrollView = (HorizontalScrollView) findViewById(R.id.selectimg_horizontalScrollView);
		// 图片选择gridview
		photoGrid = (GridView) findViewById(R.id.photo_album);
		photoAdapter = new GridImageAdapter(this, 0, photoUrls, photoGrid);
		photoAdapter.setSelectedIndex(0);
		// 设置GridView的属性
		LayoutParams params = photoGrid.getLayoutParams();
		photoGrid.setLayoutParams(params);
		// 设置图片的宽度
		photoGrid.setColumnWidth((int) (9.4f * this.density));
		photoGrid.setStretchMode(GridView.NO_STRETCH);
		photoGrid.setAdapter(photoAdapter);
		// 计算出图片总宽度并设置给gridview
		int itemWidth = photoUrls.size() * (int) (9.4f * this.density);
		// params is the same object already passed to setLayoutParams above, so this assignment
		// changes the grid's own layout width.
		params.width = itemWidth;
		imageScrollView.getViewTreeObserver().addOnPreDrawListener(
				new ProjectUserScrollRestoreListener(this, itemWidth));
	}

	/**
	 * Binds photoUrls to grid cells, keeps downloaded bitmaps in an LRU cache keyed by URL, and
	 * tracks running download tasks so that a scroll can cancel them.
	 */
	@SuppressLint("NewApi")
	public class GridImageAdapter extends ArrayAdapter<String> {
		private int selectedIndex = -1;

		// 异步加载开关
		private boolean autoLoad = true;
		/**
		 * firstVisible and visibleCount keep the last range from onScroll, so
		 * onScrollStateChanged, which receives no range, can load that range when scrolling stops.
		 */
		private int firstVisible;
		private int visibleCount;

		private GridView gridView;
		// 图片缓存
		private LruCache<String, Bitmap> bitmapCache;
		// 图片加载任务集合
		private HashSet<ImageLoadTask> loadingTasks;

		public GridImageAdapter(Context context, int textViewResourceId,
				ArrayList<String> objects, GridView gv) {
			super(context, textViewResourceId, objects);
			gridView = gv;
			// The scroll listener is installed here, so creating the adapter replaces any scroll
			// listener the grid already had.
			gridView.setOnScrollListener(new ScrollListener());
			loadingTasks = new HashSet<ImageLoadTask>();
			// 初始化缓存
			int maxMemory = (int) Runtime.getRuntime().maxMemory();
			// Uses one sixth of the heap limit, which maxMemory reports in bytes; with a 192 MB
			// limit, 32 MB is passed to BitmapSizeCache.
			int cacheSize = maxMemory / 6;
			bitmapCache = new BitmapSizeCache(this, cacheSize);
		}

		public void setSelectedIndex(int index) {
			selectedIndex = index;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String bitUrl = getItem(position);
			View view;
			if (convertView == null) {
				view = LayoutInflater.from(getContext()).inflate(
						R.layout.gridview_item, null);
			} else {
				view = convertView;
			}
			final ImageView picture = (ImageView) view
					.findViewById(R.id.imageView);
			// The URL tag lets a finished download, or a cache hit in loadVisibleImages, find this
			// view with findViewWithTag; a recycled view gets the new position's URL before any
			// lookup.
			picture.setTag(bitUrl);
			// getView never starts a download, so an uncached image shows the default icon until
			// the scroll listener loads it.
			showBitmap(bitUrl, picture);
			return view;
		}

		private void showBitmap(String url, ImageView imageView) {
			Bitmap bitmap = getCachedBitmap(url);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.default_icon);
			}
		}

		/**
		 * 缓存图片，以url为key
		 */
		public void cacheBitmap(String url, Bitmap bitmap) {
			// The first bitmap stored for a URL is kept, and a later download for the same URL is
			// dropped.
			if (getCachedBitmap(url) == null) {
				bitmapCache.put(url, bitmap);
			}
		}

		/**
		 * 获取缓存中的图片(以url为key)
		 */
		public Bitmap getCachedBitmap(String url) {
			return bitmapCache.get(url);
		}

		/**
		 * Downloads one URL off the UI thread, then on the UI thread puts the result into
		 * whichever view currently carries that URL as its tag.
		 */
		class ImageLoadTask extends AsyncTask<String, Integer, Object> {
			private String url;

			@Override
			protected Object doInBackground(String... url) {
				return loadBitmap(url);
			}

			@Override
			protected void onPostExecute(Object result) {
				displayBitmap((Bitmap) result);
			}

			protected Bitmap loadBitmap(String... url) {
				// The URL is saved on the task so that displayBitmap, which runs later, knows
				// which tag to look up.
				this.url = url[0];
				Bitmap bitmap = downloadBitmap(url[0]);
				if (bitmap != null) {
					// Caching happens in the background step, so a bitmap is still cached when its
					// task was cancelled with cancel(false) during the download.
					cacheBitmap(url[0], bitmap);
				}
				return bitmap;
			}

			protected void displayBitmap(Bitmap bitmap) {
				super.onPostExecute(bitmap);
				// A null lookup means no laid-out cell holds this URL any more, for example after
				// its view was recycled; the bitmap then stays only in the cache.
				ImageView imageView = (ImageView) gridView.findViewWithTag(url);
				if (imageView != null && bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
				// Removing the finished task keeps loadingTasks limited to running ones;
				// cancelTasks clears the set itself, and AsyncTask skips onPostExecute for
				// cancelled tasks.
				loadingTasks.remove(this);
			}
		}

		private class ScrollListener implements OnScrollListener {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				firstVisible = firstVisibleItem;
				visibleCount = visibleItemCount;
				// autoLoad lets only the first onScroll with visible items load images, which
				// fills the screen on first show without waiting for a scroll to end.
				if (autoLoad && visibleItemCount > 0) {
					loadVisibleImages(firstVisibleItem, visibleItemCount);
					autoLoad = false;
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					loadVisibleImages(firstVisible, visibleCount);
				} else {
					// Any state other than idle cancels every pending download, so fast scrolling
					// does not queue loads for cells that scroll away.
					cancelTasks();
				}
			}

		}

		/**
		 * 加载屏幕内可见的项
		 */
		private void loadVisibleImages(int firstVisibleItem, int visibleItemCount) {
			try {
				for (int i = firstVisibleItem; i < firstVisibleItem
						+ visibleItemCount; i++) {
					// Positions index photoUrls, the same list given to this adapter; an exception
					// stops the loop for the rest of the range and is only printed.
					String url = photoUrls.get(i);
					Log.i("", "" + photoUrls.size());
					Bitmap bitmap = getCachedBitmap(url);
					if (bitmap == null) {
						ImageLoadTask loadTask = new ImageLoadTask();
						loadingTasks.add(loadTask);
						loadTask.execute(url);
					} else {
						ImageView imageview = (ImageView) gridView
								.findViewWithTag(url);
						if (imageview != null && bitmap != null) {
							imageview.setImageBitmap(bitmap);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 取消任务
		 */
		public void cancelTasks() {
			if (loadingTasks != null) {
				for (ImageLoadTask task : loadingTasks) {
					// cancel(false) does not interrupt a download in progress; it only keeps
					// onPostExecute from running.
					task.cancel(false);
				}
				loadingTasks.clear();
			}
		}

		/**
		 * 加载bitmap
		 */
		private Bitmap downloadBitmap(String url) {
			HttpURLConnection conn = null;
			try {
				URL mURL = new URL(url);
				conn = (HttpURLConnection) mURL.openConnection();
				// Connecting waits at most 5 s and each read at most 10 s; a timeout is caught
				// below and yields null.
				conn.setConnectTimeout(5 * 1000);
				conn.setReadTimeout(10 * 1000);
				conn.setDoInput(true);
				conn.setDoOutput(false);

				// decodeStream returns null when the body is not a decodable image, and callers
				// treat that like a failed download.
				Bitmap bitmap = BitmapFactory.decodeStream(conn
						.getInputStream());
				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					// The connection is released on success and on failure alike, after decoding
					// has read the stream.
					conn.disconnect();
				}
			}
			return null;
		}
	}

	@Override
	public void onClick(View v) {
	}
}
