/*
 * Shows the static bitmaps list as full-screen, black-backed pages in a ViewPager and opens at the
 * CERTIFICATE_ID extra, which defaults to 0. Callers must fill the list before starting the
 * activity. onCreate turns it into ImageViews only once, so later changes never reach an open
 * pager. The inner adapter hands those views to the pager and gives each one a
 * CertificateBackClickListener, so a tap on any page finishes the activity.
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

public class CertificatePhotoActivity extends Activity {
	
	public static List<Bitmap> bitmaps=new ArrayList<Bitmap>();
	private ViewPager viewPager;
	private CertificatePagerAdapter adapter;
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
		// With an empty bitmaps list, views is still null here and the adapter reports zero pages.
		adapter = new CertificatePagerAdapter(views);
		viewPager.setAdapter(adapter);
		int cerId=getIntent().getIntExtra("CERTIFICATE_ID", 0);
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

	class CertificatePagerAdapter extends PagerAdapter {

		private ArrayList<View> views;
		private int count;

		public CertificatePagerAdapter(ArrayList<View> views) {
			this.views = views;
			// count is a snapshot of the list size. Views added to the list later stay hidden
			// until setViews is called.
			this.count = views == null ? 0 : views.size();
		}

		public void setViews(ArrayList<View> views) {
			this.views = views;
			this.count = views == null ? 0 : views.size();
		}

		// 供点击监听关闭所在的Activity
		CertificatePhotoActivity getActivity() {
			return CertificatePhotoActivity.this;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and re-create every page whenever the data set
			// changes.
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
				// The pager asks for positions 0 to count-1, so the modulo leaves them unchanged;
				// for example, position 2 of 3 stays 2.
				views.get(position % count).setOnClickListener(new CertificateBackClickListener(this));
				container.addView(views.get(position % count), 0);
			} catch (Exception e) {
			}
			// The view itself is the page key, which is why isViewFromObject compares by identity.
			// It is returned even if adding it above threw.
			return views.get(position % count);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
