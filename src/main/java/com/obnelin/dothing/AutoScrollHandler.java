/*
 * Turns the image pager one page each time message 1 arrives, wrapping to page 1 after the last
 * page, and queues the next message 12 seconds later on the pager's scrollHandler.
 */
package com.obnelin.dothing;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler
{
	AutoScrollHandler(ImageViewPager viewPager) {
		this.pager = viewPager;
	}

	final ImageViewPager pager;

	@Override
	public void dispatchMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				int count = pager.viewPager.getCurrentItem();
				// With 5 page views (indices 0 to 4), moving from item 4 gives 5, which is past
				// index 4, so the pager jumps to 1 instead of 0.
				if (count + 1 > pager.pageViews.size() - 1)
				{
					pager.viewPager.setCurrentItem(1);
				}
				else
				{
					pager.viewPager.setCurrentItem(count + 1);
				}
				pager.scrollHandler.sendEmptyMessageDelayed(1, 12000L);
				break;
		}
		super.dispatchMessage(msg);
	}
}
