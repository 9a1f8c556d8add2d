/*
 * Stores the adapter it was created for and finishes that adapter's activity on every click.
 */
package com.obnelin.dothing.photo;

import android.view.View;
import android.view.View.OnClickListener;

class PhotoTwoBackClickListener implements OnClickListener {
	final PhotoActivityTwo.PhotoTwoPagerAdapter owner;

	PhotoTwoBackClickListener(PhotoActivityTwo.PhotoTwoPagerAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View v) {
		owner.getActivity().finish();
	}
}
