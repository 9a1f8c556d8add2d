/*
 * Moves the pager without animation to index pageCount − 2, e.g. index 4 when pageCount is 6.
 */
package com.obnelin.dothing;

class PagerWrapToEndTask implements Runnable {
	PagerWrapToEndTask(ImageViewPager imageViewPager) {
		this.pager = imageViewPager;

	}

	final ImageViewPager	pager;

	@Override
	public void run()
	{
		pager.viewPager.setCurrentItem(pager.pageCount - 2, false);
	}
}
