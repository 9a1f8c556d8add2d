/*
 * Handles taps on the type list in the project screen's category popup. It highlights the tapped
 * row and stores the row's text and the id at the same position in careerTypeIds, so that list
 * must match the adapter's order. It then shows the text in both the popup's selected view and the
 * form's intention view.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.AdapterView;

class IntentItemClickListener implements AdapterView.OnItemClickListener {
	final OpenIntentDialogListener owner;

	IntentItemClickListener(OpenIntentDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			owner.activity.typeListAdapter.setSelectedPosition(position);
			owner.activity.sexText = owner.activity.typeListAdapter.getItem(position)
					.toString();
			owner.activity.typeId=owner.activity.careerTypeIds.get(position);
			owner.activity.userCityView.setText(owner.activity.sexText);
			owner.activity.workIntentionView.setText(owner.activity.sexText);
			owner.activity.typeListAdapter.notifyDataSetChanged();
		
	}
}
