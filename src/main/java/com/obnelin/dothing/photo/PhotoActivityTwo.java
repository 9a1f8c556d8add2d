/*
 * Fills a ViewPager with one full-screen, black-backed ImageView per bitmap in the static list and
 * starts at the IDTWO extra, falling back to 0. The list is consumed once in onCreate, so it must
 * be filled before launch, and changes afterwards are not shown. The inner adapter wires a
 * PhotoTwoBackClickListener onto each page it hands out, so a tap closes the activity.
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

public class PhotoActivityTwo extends Activity {
	
	public static List<Bitmap> bitmaps=new ArrayList<Bitmap>();
	private ViewPager viewPager;
	private PhotoTwoPagerAdapter adapter;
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
		// An empty bitmaps list leaves views null, which the adapter turns into a page count of 0.
		adapter = new PhotoTwoPagerAdapter(views);
		viewPager.setAdapter(adapter);
		int twoID=getIntent().getIntExtra("IDTWO", 0);
		viewPager.setCurrentItem(twoID);
	}

	private void addPage(Bitmap bitmap) {
		if (views == null) {
			views = new ArrayList<View>();
		}
		ImageView photo = new ImageView(PhotoActivityTwo.this);
		photo.setBackgroundColor(Color.BLACK);
		photo.setImageBitmap(bitmap);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		photo.setLayoutParams(params);
		views.add(photo);
	}

	class PhotoTwoPagerAdapter extends PagerAdapter {

		private ArrayList<View> views;
		private int count;

		public PhotoTwoPagerAdapter(ArrayList<View> views) {
			this.views = views;
			// count records the list size only at this moment. setViews must be called for later
			// additions to appear.
			this.count = views == null ? 0 : views.size();
		}

		public void setViews(ArrayList<View> views) {
			this.views = views;
			this.count = views == null ? 0 : views.size();
		}

		// 供点击监听关闭所在的Activity
		PhotoActivityTwo getActivity() {
			return PhotoActivityTwo.this;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE forces the pager to tear down and re-create all pages whenever the
			// data set changes.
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
				// Positions from the pager fall in 0..count-1, so the modulo is a no-op; for
				// example, position 0 of 5 stays 0.
				views.get(position % count).setOnClickListener(new PhotoTwoBackClickListener(this));
				container.addView(views.get(position % count), 0);
			} catch (Exception e) {
			}
			// Returning the view as the key lets isViewFromObject match by identity. It is
			// returned whether or not the add above succeeded.
			return views.get(position % count);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
