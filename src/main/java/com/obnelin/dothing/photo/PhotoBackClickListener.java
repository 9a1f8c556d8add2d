/*
 * Remembers its pager adapter and, when clicked, finishes the activity that owns that adapter.
 */
package com.obnelin.dothing.photo;

import android.view.View;
import android.view.View.OnClickListener;

class PhotoBackClickListener implements OnClickListener {
	final PhotoActivity.PhotoPagerAdapter owner;

	PhotoBackClickListener(PhotoActivity.PhotoPagerAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View v) {
		owner.getActivity().finish();
	}
}
