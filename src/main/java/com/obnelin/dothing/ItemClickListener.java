/*
 * Click handler for one category row: it passes the row's Category to the adapter's listener,
 * which setItemSelectListener assigns.
 */
package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.model.Category;

class ItemClickListener implements View.OnClickListener
{

	ItemClickListener(TalentCategoryAdapter talentAdapter, Category resource) {
		this.adapter = talentAdapter;
		this.item = resource;
	}

	final TalentCategoryAdapter	adapter;
	private final Category	item;

	@Override
	public void onClick(View v)
	{
		adapter.listener.onResult(item);

	}
}
