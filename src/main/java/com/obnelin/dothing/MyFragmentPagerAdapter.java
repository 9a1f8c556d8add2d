/*
 * Feeds a ViewPager from a fragment list that the caller owns and keeps editing, and logs each
 * lifecycle call. getItem returns the stored instances rather than building new ones, and the list
 * reference is kept, so changes MyCenterFragment makes to it show up on the next rebuild.
 */
package com.obnelin.dothing;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MyFragmentPagerAdapter  extends FragmentStatePagerAdapter {

	private ArrayList<Fragment> items;
	
	public MyFragmentPagerAdapter(FragmentManager fm) {super(fm);}
	
	public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> items){
		super(fm);
		this.items= items;
		Log.i("我是:", "MyFragmentPagerAdapter");
	}

	@Override
	public int getCount() {return items.size();}

	/**
	 * Returning null means no saved fragment states are handed back on restore.
	 */
	@Override
	public Parcelable saveState() {return null;}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Log.i("我是:", "destroyItem");
		super.destroyItem(container, position, object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Log.i("我是:", "instantiateItem");
		return super.instantiateItem(container, position);
	}
	
	@Override
	public Fragment getItem(int position) {
		Log.i("我是:", "getItem");
		return items.get(position);
	}
	@Override
	public int getItemPosition(Object object) {
		Log.i("我是:", "getItemPosition");
		// POSITION_NONE: 每次刷新都重新创建页面
		return -2;
	}
}
