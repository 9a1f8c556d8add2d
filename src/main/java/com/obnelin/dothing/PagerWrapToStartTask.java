/*
 * Moves the pager to index 1 with animation turned off, so the jump shows no slide.
 */
package com.obnelin.dothing;

class PagerWrapToStartTask implements Runnable {
	PagerWrapToStartTask(ImageViewPager imageViewPager) {
		this.pager = imageViewPager;

	}

	final ImageViewPager	pager;

	@Override
	public void run()
	{
		pager.viewPager.setCurrentItem(1, false);
	}
}
