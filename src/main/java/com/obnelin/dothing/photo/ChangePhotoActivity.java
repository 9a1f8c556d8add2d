/*
 * Pages through the static bitmaps list with a ViewPager, one black-backed full-screen ImageView
 * per bitmap, starting at the IDTHREE extra (0 when absent). The list is read once in onCreate, so
 * it must be filled before launch, and later edits do not show. The inner adapter attaches a
 * ChangeBackClickListener to each page as the pager asks for it, so tapping an image ends the
 * activity.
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

public class ChangePhotoActivity extends Activity {
	
	public static List<Bitmap> bitmaps=new ArrayList<Bitmap>();
	private ViewPager viewPager;
	private ChangePagerAdapter adapter;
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
		// views stays null when no bitmaps were supplied, and the adapter then reports zero pages.
		adapter = new ChangePagerAdapter(views);
		viewPager.setAdapter(adapter);
		int threeID = getIntent().getIntExtra("IDTHREE", 0);
		viewPager.setCurrentItem(threeID);
	}

	private void addPage(Bitmap bitmap) {
		if (views == null) {
			views = new ArrayList<View>();
		}
		ImageView photo = new ImageView(this);
		photo.setBackgroundColor(Color.BLACK);
		photo.setImageBitmap(bitmap);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		photo.setLayoutParams(params);
		views.add(photo);
	}

	class ChangePagerAdapter extends PagerAdapter {

		private ArrayList<View> views;
		private int count;

		public ChangePagerAdapter(ArrayList<View> views) {
			this.views = views;
			// count is fixed at construction. Later additions to the list are not paged until
			// setViews recomputes it.
			this.count = views == null ? 0 : views.size();
		}

		public void setViews(ArrayList<View> views) {
			this.views = views;
			this.count = views == null ? 0 : views.size();
		}

		// 供点击监听关闭所在的Activity
		ChangePhotoActivity getActivity() {
			return ChangePhotoActivity.this;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE tells the pager that every item is gone on a data-set
			// change, so all pages are rebuilt.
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
				// position always lies in 0..count-1 here, so the modulo keeps it as is; with 4
				// pages, position 3 stays 3.
				views.get(position % count).setOnClickListener(new ChangeBackClickListener(this));
				container.addView(views.get(position % count), 0);
			} catch (Exception e) {
			}
			// Each view serves as its own key, matching the identity test in isViewFromObject. The
			// view is returned even when the addView call threw and was ignored.
			return views.get(position % count);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
