/*
 * Shows a loaded bitmap in one pager page, or a bundled fallback image when no bitmap arrived.
 */
package com.obnelin.dothing;

import android.widget.ImageView;

class PagerImageLoadCallback extends ImageLoader.BitmapCallback {
	PagerImageLoadCallback(ImageViewPager.ImagePagerAdapter imagePagerAdapter, ImageView imageView,
			int position) {
		this.adapter = imagePagerAdapter;
		imageView2 = imageView;
		this.position = position;

	}

	final ImageViewPager.ImagePagerAdapter	adapter;
	private final ImageView	imageView2;
	private final int	position;

	@Override
	public void run()
	{
		if (getBitmap() != null)
		{
			imageView2.setImageBitmap(getBitmap());
		}
		else
		{
			// For n views with n > 1, the span passed is n − 2; otherwise it is n. The returned
			// index is taken modulo the length of fallbackImages.
			int id = adapter.pager.getPrevIndex(position, adapter.views.size() > 1 ? adapter.views.size() - 2 : adapter.views.size());
			imageView2.setImageResource(adapter.pager.fallbackImages[id % adapter.pager.fallbackImages.length]);
		}
	}

}
