/*
 * Shows the static bitmaps list as swipeable full-screen ImageViews on black, opening at the
 * IDSHOW extra, or page 0 when it is absent. Callers fill the list before launch, and onCreate
 * reads it once, so later changes never reach the pager. The inner adapter provides the views and
 * puts a ShowTalentPhotoCloseListener on each page it hands out.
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

public class ShowTanlentPhotoActivity extends Activity {
	
	public static List<Bitmap> bitmaps=new ArrayList<Bitmap>();
	private ViewPager viewPager;
	private ShowTalentPagerAdapter adapter;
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
		// If bitmaps was empty, views is still null and the adapter's count is 0.
		adapter = new ShowTalentPagerAdapter(views);
		// Keeps one page on each side of the current one attached to the pager.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(adapter);
		int ID=getIntent().getIntExtra("IDSHOW", 0);
		viewPager.setCurrentItem(ID);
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

	class ShowTalentPagerAdapter extends PagerAdapter {

		private ArrayList<View> views;
		private int count;

		public ShowTalentPagerAdapter(ArrayList<View> views) {
			this.views = views;
			// count is fixed when the adapter is built. Views added to the list afterwards need
			// setViews before they are paged.
			this.count = views == null ? 0 : views.size();
		}

		public void setViews(ArrayList<View> views) {
			this.views = views;
			this.count = views == null ? 0 : views.size();
		}

		// 供点击监听关闭所在的Activity
		ShowTanlentPhotoActivity getActivity() {
			return ShowTanlentPhotoActivity.this;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells the pager to discard and re-create every page on a data-set
			// change.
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
				// Positions given by the pager stay within 0..count-1, so the modulo leaves them
				// as they are; for example, position 1 of 3 stays 1.
				views.get(position % count).setOnClickListener(new ShowTalentPhotoCloseListener(this));
				container.addView(views.get(position % count), 0);
			} catch (Exception e) {
			}
			// The view is its own key, which is what the identity test in isViewFromObject
			// expects. It is returned even if adding it failed.
			return views.get(position % count);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
