/*
 * Loads each path in the static photoPaths list through bitmapUtils.getCachedBitmap and shows the
 * results as full-screen, black-backed pages in a ViewPager, starting at the IDONE extra (default
 * 0). Both static fields must be set before the activity starts. If photoPaths has entries while
 * bitmapUtils is null, onCreate throws a NullPointerException. The paths are read only once, so
 * later edits are not shown. The inner adapter attaches a ShowPhotoCloseListener to each page it
 * supplies.
 */
package com.obnelin.dothing.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.obnelin.dothing.R;
import com.obnelin.dothing.TalentsInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class ShowPhotoActivity extends Activity {
	
	public static List<String> photoPaths=new ArrayList<String>();
	public static TalentsInfoActivity.ImageGridAdapter bitmapUtils;
	private ViewPager viewPager;
	private ShowPhotoPagerAdapter adapter;
	private ArrayList<View> views=null;
	private ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.SimpleOnPageChangeListener();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		for (int i = 0; i < photoPaths.size(); i++) {
			Log.i("bitmap", photoPaths.get(i));
			// Each path is logged before lookup, so the log shows which entry was being loaded if
			// the call fails.
			addPage(bitmapUtils.getCachedBitmap(photoPaths.get(i)));
		}
		// With no paths, views is still null and the adapter reports zero pages.
		adapter = new ShowPhotoPagerAdapter(views);
		viewPager.setAdapter(adapter);
		int cerId=getIntent().getIntExtra("IDONE", 0);
		viewPager.setCurrentItem(cerId);
	}

	private void addPage(Bitmap bitmap) {
		if (views == null) {
			views = new ArrayList<View>();
		}
		ImageView cert = new ImageView(this);
		cert.setBackgroundColor(Color.BLACK);
		cert.setImageBitmap(bitmap);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		cert.setLayoutParams(params);
		views.add(cert);
	}

	class ShowPhotoPagerAdapter extends PagerAdapter {

		private ArrayList<View> views;
		private int count;

		public ShowPhotoPagerAdapter(ArrayList<View> views) {
			this.views = views;
			// count is taken once here. Views added later are not paged until setViews refreshes
			// it.
			this.count = views == null ? 0 : views.size();
		}

		public void setViews(ArrayList<View> views) {
			this.views = views;
			this.count = views == null ? 0 : views.size();
		}

		// 供点击监听关闭所在的Activity
		ShowPhotoActivity getActivity() {
			return ShowPhotoActivity.this;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page on each notifyDataSetChanged.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position % count));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				// The pager requests positions 0..count-1, so the modulo returns them unchanged;
				// for example, position 2 of 6 stays 2.
				views.get(position % count).setOnClickListener(new ShowPhotoCloseListener(this));
				container.addView(views.get(position % count), 0);
			} catch (Exception e) {
			}
			// The view doubles as its own key for the identity check in isViewFromObject. It is
			// returned even when addView threw.
			return views.get(position % count);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
