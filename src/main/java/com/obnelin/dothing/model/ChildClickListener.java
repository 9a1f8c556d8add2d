/*
 * Handles a tap on one row of the multi-select list built by ChildItemAdapter, toggling the row's
 * check image and editing the adapter's id, view and name collections. The image tag holds the
 * state as "0" or "1". After each tap the collections are stored back in SelectionCache, and the
 * joined names fill two text views.
 */
package com.obnelin.dothing.model;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obnelin.dothing.R;

	class ChildClickListener implements View.OnClickListener {

		private final int position;
		private final ImageView checkImage;
		private final int itemId;
		final ChildItemAdapter adapter;
		

		ChildClickListener(ChildItemAdapter adapter, int position,
				ImageView checkView, int itemId) {
			this.adapter = adapter;
			this.position = position;
			this.checkImage = checkView;
			this.itemId = itemId;
		}

		@Override
		public void onClick(View v) {

			// The id comes from the position fixed at construction, which is why getView builds a
			// new listener each time it binds a row.
			adapter.selectedId = adapter.itemIds.get(position);
			// At most five picks are allowed. Below five, a tap toggles the row; at five, only
			// unchecking works and a checking tap shows a toast instead.
			if (adapter.selectedNames.size() < 5) {
				if (checkImage.getTag().equals("0")) {

					checkImage.setTag("1");
					adapter.selectedIds.add(adapter.selectedId);
					adapter.selectedViews.put("" + itemId, checkImage);
					adapter.selectedNames.add(adapter.labels.get(position));
				} else{
					checkImage.setTag("0");
					adapter.selectedIds.remove(adapter.selectedId);
					adapter.selectedViews.remove("" + itemId);
					adapter.selectedNames.remove(adapter.labels.get(position));
				}
					
				Log.e("", ">>>>>>>>>>>>onclick."+
						checkImage.getTag().toString());
			} else {
				if (checkImage.getTag().equals("1")) {
					checkImage.setTag("0");
					adapter.selectedIds.remove(adapter.selectedId);
					adapter.selectedViews.remove("" + itemId);
					adapter.selectedNames.remove(adapter.labels.get(position));
				} else {
					Toast.makeText(adapter.personalSection.getActivity(),
							"您已选择五项意向", Toast.LENGTH_SHORT).show();
				}
			}

			if (checkImage.getTag().equals("0")) {
				checkImage.setImageResource(R.drawable.no_select);
			} else {
				checkImage.setImageResource(R.drawable.select_on);
			}

			SelectionCache.setSelectedIds(adapter.selectedIds);
			SelectionCache.setImageViews(adapter.selectedViews);
			SelectionCache.setSelectedNames(adapter.selectedNames);

			// Names are joined with commas and the last comma dropped, e.g. A and B give "A,B,",
			// then "A,B". No picks give an empty string.
			adapter.selectedText = "";

			for (int i = 0; i < adapter.selectedNames.size(); i++) {

				adapter.selectedText += (adapter.selectedNames.get(i)
						.toString() + ",");

			}

			if (adapter.selectedText.length() > 0) {
				adapter.selectedText = adapter.selectedText.substring(0,
						adapter.selectedText.length() - 1);
			}

			adapter.personalSection.hintView.setText(adapter.selectedText);
			adapter.personalSection.workIntentionView
					.setText(adapter.selectedText);

		}
	}
