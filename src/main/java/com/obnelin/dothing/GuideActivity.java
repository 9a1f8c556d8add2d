/*
 * Shows a three-page first-run guide in a ViewPager. Each page is inflated from the same item
 * layout with one background image, and only the last page holds the visible start button. A
 * page-change listener moves the selected dot and shows or hides that button. The back key is
 * ignored, so the guide can be left only through the start button's GuideClickListener.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GuideActivity extends Activity {
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private ImageView[] dotViews;
	private TextView startButton;

	/**
	 * onPageSelected treats page 2 as the start-button page, and there are three dots. This array
	 * therefore needs exactly three images.
	 */
	private Integer[] guideImages = { R.drawable.one, R.drawable.b, R.drawable.c };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_first_run_layout);

		viewPager = (ViewPager) findViewById(R.id.vp_guide_container);

		dotViews = new ImageView[] {
				(ImageView) findViewById(R.id.iv_dot_1),
				(ImageView) findViewById(R.id.iv_dot_2),
				(ImageView) findViewById(R.id.iv_dot_3) };

		LayoutInflater layoutInflater = getLayoutInflater();
		pageViews = new ArrayList<View>();

		for (int i = 0; i < guideImages.length; i++) {
			View vw = layoutInflater
					.inflate(R.layout.guide_view_pager_item, null);
			ImageView iv = (ImageView) vw.findViewById(R.id.iv_show_image);
			iv.setBackgroundResource(guideImages[i]);
			if (i == guideImages.length - 1) {
				// startButton is assigned only on the last iteration, so it refers to the button
				// inside the last page's view.
				startButton = (TextView) vw.findViewById(R.id.start_app);
				startButton.setVisibility(View.VISIBLE);
				startButton.setOnClickListener(new GuideClickListener(this));
			}
			pageViews.add(vw);

		}

		// Every page view is built up front and held in pageViews. The adapter attaches and
		// detaches these same objects instead of inflating new ones.
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	@Override
	public void onBackPressed() {
		// 引导页不响应返回键
	}

	private class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// is enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The cached view is added and returned. destroyItem removes the same instance, so it
			// can be added again later.
			container.addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Only the selected dot gets the selected drawable. Before the first page change, the
			// dots keep whatever the layout sets.
			for (int i = 0; i < dotViews.length; i++) {
				dotViews[i]
						.setImageResource((position == i ? R.drawable.ic_show_dot_sel
								: R.drawable.ic_show_dot));
			}
			// Position 2 is the last of the three pages. The button is hidden elsewhere because
			// ViewPager may keep neighbouring pages attached off screen.
			if (position == 2) {
				startButton.setVisibility(View.VISIBLE);
			} else {
				startButton.setVisibility(View.GONE);
			}

		}

	}

	
}
