/*
 * Forwards a tap on a bidding row to the adapter's item listener, passing the Candidate that was
 * bound when the row was drawn.
 */
package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.model.Candidate;

class BiddingItemClickListener implements View.OnClickListener {

	private final Candidate item;
	final BiddingAdapter adapter;

	BiddingItemClickListener(BiddingAdapter adapter, Candidate item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {

		adapter.itemListener.onSelected(item);
	}

}
