/*
 * Displays the bitmaps from the static list as swipeable full-screen pages on a black background,
 * opening at the page given by the IDONE extra (default 0). The static list has to be populated
 * before the activity starts. onCreate copies it into ImageViews once, so an open pager never sees
 * later changes. The inner adapter supplies those views to the ViewPager and sets a
 * PhotoBackClickListener on each one, so tapping a picture finishes the activity.
 */
package com.obnelin.dothing.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.obnelin.dothing.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity {
	
	public static List<Bitmap> bitmaps=new ArrayList<Bitmap>();
	private ViewPager viewPager;
	private PhotoPagerAdapter adapter;
	private int pageIndex;
	private int pageOffset;
	private ArrayList<View> views=null;
	private ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.SimpleOnPageChangeListener();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		for (int i = 0; i < bitmaps.size(); i++) {
			addPage(bitmaps.get(i));
		}
		// If the bitmaps list was empty, views is still null and the adapter's count becomes 0.
		adapter = new PhotoPagerAdapter(views);
		viewPager.setAdapter(adapter);
		final int ID=getIntent().getIntExtra("IDONE", 0);
		viewPager.setCurrentItem(ID);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void addPage(Bitmap bitmap) {
		if (views == null) {
			views = new ArrayList<View>();
		}
		ImageView photo = new ImageView(PhotoActivity.this);
		photo.setBackgroundColor(Color.BLACK);
		photo.setImageBitmap(bitmap);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		photo.setLayoutParams(params);
		views.add(photo);
	}

	class PhotoPagerAdapter extends PagerAdapter {

		private ArrayList<View> views;
		private int count;

		public PhotoPagerAdapter(ArrayList<View> views) {
			this.views = views;
			// count is captured here and not tied to the list. Views appended later need a
			// setViews call before the pager shows them.
			this.count = views == null ? 0 : views.size();
		}

		public void setViews(ArrayList<View> views) {
			this.views = views;
			this.count = views == null ? 0 : views.size();
		}

		// 供点击监听关闭所在的Activity
		PhotoActivity getActivity() {
			return PhotoActivity.this;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public int getItemPosition(Object object) {
			// With POSITION_NONE, every page is treated as removed on notifyDataSetChanged and is
			// instantiated again.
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
				// The pager only passes positions from 0 to count-1, so the modulo changes
				// nothing; for example, position 1 of 2 stays 1.
				views.get(position % count).setOnClickListener(new PhotoBackClickListener(this));
				container.addView(views.get(position % count), 0);
			} catch (Exception e) {
			}
			// The page key is the view itself, as isViewFromObject expects. It is returned even if
			// the attempt to add it threw.
			return views.get(position % count);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
