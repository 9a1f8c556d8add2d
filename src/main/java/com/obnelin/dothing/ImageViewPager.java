/*
 * Shows a swiping image carousel that wraps around. The page list is padded with a copy of the
 * last image in front and a copy of the first at the end, so N images become N+2 pages and the
 * pager starts on page 1. setImages (local resource ids) or setImageList (url entries) builds the
 * pages and the indicator dots, hands the pages to ImagePagerAdapter and queues an auto-scroll
 * message. onPageSelected keeps the dots in step and, on reaching a padding page, posts a task 50
 * ms later. getPrevIndex maps a page position to its real image index, for both the dots and the
 * adapter.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnelin.dothing.model.OrganizationList;
import com.obnelin.dothing.util.MiscUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewPager extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnTouchListener {
	
	Context context;
	
	/**
	 * One dot per real image, so pageCount - 2 dots when padded. With at most one page the array
	 * holds only null slots, which setImageBackground skips.
	 */
	private ImageView[] indicatorViews;
	
	RelativeLayout rootLayout;
	ViewPager viewPager;
	
	List<View> pageViews;
	
	/**
	 * Number of pager pages including the two padding pages, e.g. 5 for three images; 1 or 0 when
	 * nothing is padded.
	 */
	int pageCount;

	private ImagePagerAdapter adapter;
	
	OrganizationList imageList;

	/**
	 * Default page size in pixels. setImages replaces it, while setImageList reuses whatever
	 * values are current.
	 */
	int width = 720;
	int height = 180;
	
	private final static int SCROLL_MESSAGE = 1;
	private static final int SCROLL_DELAY_MS = 12000;

	/**
	 * AutoScrollHandler gets this view; setImages and setImageList each send it SCROLL_MESSAGE
	 * after SCROLL_DELAY_MS.
	 */
	Handler scrollHandler = new AutoScrollHandler(this);
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions 0 and pageCount - 1 are the padding copies. The wrap task is posted 50 ms
		// later rather than run here, so it runs after this selection callback has returned.
		if (position == 0) {
			new Handler().postDelayed(new PagerWrapToEndTask(this), 50);
		} else
		if (position == pageCount - 1) {
			new Handler().postDelayed(new PagerWrapToStartTask(this), 50);
		}
		// The dots cover only the real images, so the page position is mapped first; e.g. with 3
		// images, page 0 lights dot 2 and page 4 lights dot 0.
		int index = getPrevIndex(position, pageCount - 2);
		setImageBackground(index);
	}
	
	/**
	 * Lights the dot at selectItems and dims the rest. An index outside the array, such as the -2
	 * produced when there is a single page, just dims every non-null dot.
	 */
	private void setImageBackground(int selectItems) {   
		for (int i = 0; i < indicatorViews.length; i++) {  
			if (indicatorViews[i] != null) {  
				if (i != selectItems) {
					indicatorViews[i].setBackgroundResource(R.drawable.page_indicator_unfocused);  
				} else {  
					indicatorViews[i].setBackgroundResource(R.drawable.page_indicator_focused);   
				}  
			}  
		}  
	}  	

	/**
	 * Maps a padded pager position to a real index for count real images: 0 wraps to count - 1,
	 * count + 1 wraps to 0, and anything else shifts down by one. For example, count 3 gives 0→2,
	 * 1→0, 3→2 and 4→0.
	 */
	protected int getPrevIndex(int position, int count) {
		if (position == 0) {
			return count - 1;
		} else
		if (position == count + 1) {
			return 0;
		} else {
			return position - 1;
		}
	}
	
	public ImageViewPager(Context context) {
		super(context ,null ,0) ;
		this.context = context;
		initView(context); 
	}
	
	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context ,attrs ,0) ;
		this.context = context;
		initView(context);
	}
	
	public ImageViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);		
	}
	
	/**
	 * 获取控件资源
	 * 
	 * @param context
	 */
	public void initView(Context context) {
		// setImages and setImageList later look up the pager and the dot container inside
		// rootLayout, so this inflation must run first, which every constructor does.
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		rootLayout = (RelativeLayout) mInflater.inflate(R.layout.image_viewpager, null);
		addView(rootLayout);
		LayoutParams params = (LayoutParams) rootLayout.getLayoutParams();
	}
	
	public void setImages(int[] images, int width, int height) {
		this.width = width;
		this.height = height;

		setLayoutParams(new LinearLayout.LayoutParams(width, height, 17.0f));
		
		imageList = new OrganizationList();
		this.fallbackImages = images;
		// Two or more resource ids give N+2 placeholder entries (3 ids give 5); a single id gives
		// one unpadded entry. Each placeholder has an empty url, and instantiateItem sends entries
		// that MiscUtils.isNullOrEmpty reports as empty to fallbackImages.
		if (fallbackImages.length > 1) {
			for (int i = 0; i < fallbackImages.length + 2; i++) {
				OrganizationList.Organization org = new OrganizationList.Organization();
				org.url = "";
				imageList.items.add(org);
			}
		} else {
			OrganizationList.Organization org = new OrganizationList.Organization();
			org.url = "";
			imageList.items.add(org);
		}

		pageCount = imageList.items.size();
		
		viewPager = (ViewPager) rootLayout.findViewById(R.id.viewPager_images);

		ViewGroup viewGroup = (ViewGroup) rootLayout.findViewById(R.id.viewGroup_tips);	
			
		// Clearing first keeps dots from an earlier call from piling up when the images are set
		// again.
		viewGroup.removeAllViews();

		if (pageCount <= 1) {
			viewGroup.setVisibility(View.GONE);
			// There is nothing to indicate for one page, so the dot row is hidden and the array
			// holds only null slots.
			indicatorViews = new ImageView[pageCount];		
		} else {
			indicatorViews = new ImageView[pageCount-2];
			for (int i = 0; i < pageCount - 2; i++) {
				ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
				params.setMargins(0, 0, 12, 0);
				imageView.setLayoutParams(params);
				indicatorViews[i] = imageView;
				// The pager starts on page 1, the first real image, so dot 0 starts focused.
				if (i == 0) {

					indicatorViews[i].setBackgroundResource(R.drawable.page_indicator_focused);

				} else {

					indicatorViews[i].setBackgroundResource(R.drawable.page_indicator_unfocused);

				}

				viewGroup.addView(imageView);
			}
		}
		
		// Every page gets its own ImageView at the current width and height, cropped to fill. The
		// adapter adds and removes these same instances rather than creating new views.
		pageViews = new ArrayList<View>();
		for (int i = 0; i < pageCount; i++) {

			ImageView imageView = new ImageView(context);

			imageView.setMaxWidth(ImageViewPager.this.width);
			imageView.setMaxHeight(ImageViewPager.this.height);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			imageView.setLayoutParams(new LinearLayout.LayoutParams(ImageViewPager.this.width, ImageViewPager.this.height));


			pageViews.add(imageView);

		}		

		adapter = new ImagePagerAdapter(context, pageViews);

		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(this);

		// onTouch consumes touches when there are fewer than two pages.
		viewPager.setOnTouchListener(this);
		
		if (pageCount <= 1) {
			viewPager.setCurrentItem(0);
		} else {
			// Page 1 is the first real image; page 0 is the padding copy of the last.
			viewPager.setCurrentItem(1);
		}

		scrollHandler.sendEmptyMessageDelayed(SCROLL_MESSAGE, SCROLL_DELAY_MS);
	}
	
	/**
	 * Works like setImages but with url entries. viewPager is assigned only in setImages, so
	 * setImages must have run once before this.
	 */
	public void setImageList(OrganizationList imageList) {
		
		setLayoutParams(new LinearLayout.LayoutParams(width, height, 17.0f));
		
		// The given object is kept and padded in place, so the caller's list grows by two entries
		// when it had more than one.
		this.imageList = imageList;

		if (this.imageList.items.size() > 1) {
			// Inserting the last item at 0 shifts the original first item to index 1, and that
			// item is then appended; e.g. [A,B,C] becomes [C,A,B,C,A].
			this.imageList.items.add(0, imageList.items.get(imageList.items.size() - 1));
			this.imageList.items.add(imageList.items.get(1));
		}

		pageCount = this.imageList.items.size();
		
		ViewGroup viewGroup = (ViewGroup) rootLayout.findViewById(R.id.viewGroup_tips);		
		
			

		viewGroup.removeAllViews();

		if (pageCount <= 1) {
			viewGroup.setVisibility(View.GONE);
			indicatorViews = new ImageView[pageCount];		
		} else {
			indicatorViews = new ImageView[pageCount-2];
			for (int i = 0; i < pageCount - 2; i++) {
				ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
				params.setMargins(0, 0, 12, 0);
				imageView.setLayoutParams(params);
				indicatorViews[i] = imageView;
				if (i == 0) {

					indicatorViews[i].setBackgroundResource(R.drawable.page_indicator_focused);

				} else {

					indicatorViews[i].setBackgroundResource(R.drawable.page_indicator_unfocused);

				}
				
				viewGroup.addView(imageView);
			}
		}
		
		
		pageViews = new ArrayList<View>();
		for (int i = 0; i < pageCount; i++) {

			ImageView imageView = new ImageView(context);
			
			imageView.setAdjustViewBounds(false);

			imageView.setMaxWidth(ImageViewPager.this.width);
			imageView.setMaxHeight(ImageViewPager.this.height);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			imageView.setLayoutParams(new LinearLayout.LayoutParams(ImageViewPager.this.width, ImageViewPager.this.height));


			pageViews.add(imageView);

		}		

		adapter = new ImagePagerAdapter(context, pageViews);

		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(this);

		viewPager.setOnTouchListener(this);
		
		if (pageCount <= 1) {
			viewPager.setCurrentItem(0);
		} else {
			viewPager.setCurrentItem(1);
		}

		scrollHandler.sendEmptyMessageDelayed(SCROLL_MESSAGE, SCROLL_DELAY_MS);
	}

	/**
	 * Resource ids drawn when an entry has no url, indexed by the real image position modulo the
	 * array length. Only setImages fills this array.
	 */
	int[] fallbackImages;

	public class ImagePagerAdapter extends PagerAdapter {
		final ImageViewPager pager = ImageViewPager.this;

		private Context context;

		List<View> views;

		/**
		 * Swaps the backing view list and tells the pager to refresh its pages.
		 */
		public void setViews(List<View> views) {
			this.views = views;
			notifyDataSetChanged();
		}

		ImagePagerAdapter(Context context, List<View> views) {

			this.context = context;
			this.views = views;		

		}

		@Override
		public int getCount() {
			return views.size();

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so the match is by identity.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// Removes the stored view for this position, the same instance that instantiateItem
			// added.
			container.removeView(views.get(position));
		}

		@SuppressWarnings("unused")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			context.getResources();
			String url = imageList.items.get(position).url;

			ImageView imageView = (ImageView)views.get(position);
			
			// Entries with no url use a bundled resource. The position is mapped back to a real
			// index using views.size() - 2 when padded; e.g. 5 pages and 3 ids take page 4 to
			// index 0, giving fallbackImages[0].
			if (MiscUtils.isNullOrEmpty(imageList.items.get(position).url)) {
				imageView.setImageResource(fallbackImages[getPrevIndex(position, views.size() > 1 ? views.size() - 2 : views.size()) % fallbackImages.length]);
			} else {
				// A url first tries the in-memory bitmap. Otherwise it asks ImageLoader for a
				// cache file and passes loading to showImage, with a callback that holds this view
				// and position. If getCacheFile returns null, the view is added without an image.
				Bitmap bitmap = ImageLoader.getCachedBitmap(imageList.items.get(position).url);
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				} else {
					File cacheFile = ImageLoader.getCacheFile(imageList.items.get(position).url);
					if (cacheFile != null) {
						ImageLoader.showImage(context, imageList.items.get(position).url, cacheFile, new PagerImageLoadCallback(this, imageView, position));
					}
				}
			}

			container.addView(views.get(position));
			return views.get(position);
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the touch, so the pager sees no swipe when there is nothing to
		// swipe to; with more pages the pager handles the touch itself.
		if (pageCount == 0 || pageCount == 1) {
			return true;
		}
		return false;
	}
}
