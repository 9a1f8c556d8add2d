/*
 * Keeps the adapter it was given and finishes that adapter's activity whenever the clicked view is
 * tapped.
 */
package com.obnelin.dothing.photo;

import android.view.View;
import android.view.View.OnClickListener;

//点击图片时关闭当前页面
class ChangeBackClickListener implements OnClickListener {
	final ChangePhotoActivity.ChangePagerAdapter owner;

	ChangeBackClickListener(ChangePhotoActivity.ChangePagerAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View v) {
		owner.getActivity().finish();
	}
}
