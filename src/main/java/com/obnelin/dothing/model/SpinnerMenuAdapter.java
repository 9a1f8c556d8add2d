/*
 * Lists labels one per row and colors a row as selected when its position matches
 * selectedPosition. A row whose position appears in highlightPositions gets other colors. Rows are
 * recycled through a holder kept in the view tag.
 */
package com.obnelin.dothing.model;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnelin.dothing.ChangePensonalSection;
import com.obnelin.dothing.R;

import java.util.ArrayList;

/**
 * 职业选从单选界面的adapter，显示一个列表项
 * 
 */
public class SpinnerMenuAdapter extends BaseAdapter {

	public SpinnerMenuAdapter(ChangePensonalSection section,
			ArrayList<String> txt, ArrayList<Integer> positions) {
		personalSection = section;
		labels = txt;
		highlightPositions = positions;
	}

	ArrayList<String> labels;
	ChangePensonalSection personalSection;
	int selectedPosition = 0;
	ArrayList<Integer> highlightPositions;

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup container) {

		SpinnerViewHolder holder;
		View itemLayout;
		// Only a new row inflates the layout and finds the label. A recycled row reuses the holder
		// from its tag, so every color must be set on each call, as the branches below do.
		if (convertView == null) {
			holder = new SpinnerViewHolder();
			itemLayout = LayoutInflater.from(personalSection.getActivity())
					.inflate(R.layout.spinner_menu_item, null);
			holder.label = (TextView) itemLayout
					.findViewById(R.id.spinner_menu_txt);
			itemLayout.setTag(holder);

		} else {
			itemLayout = convertView;
			holder = (SpinnerViewHolder) itemLayout.getTag();
		}
		holder.label.setText(labels.get(position));
		if (selectedPosition == position) {
			holder.label.setTextColor(personalSection.getResources().getColor(
					R.color.list_item_text_pressed_bg));
			itemLayout.setBackgroundColor(personalSection.getResources()
					.getColor(R.color.group_item_pressed_bg));
		} else {
			holder.label.setTextColor(personalSection.getResources().getColor(
					android.R.color.black));
			itemLayout.setBackgroundColor(personalSection.getResources()
					.getColor(R.color.group_item_bg));
		}

		// This runs after the selected colors, so a position that is both selected and highlighted
		// ends up with the highlight colors. Integer == int unboxes, so positions compare by
		// value. Each call logs every highlight position.
		for (int i = 0; i < highlightPositions.size(); i++) {
			Log.i("对应值", "" + String.valueOf(highlightPositions.get(i)));
			if (highlightPositions.get(i) == position) {
				holder.label.setTextColor(personalSection.getResources()
						.getColor(R.color.user_login_word_depth));
				itemLayout.setBackgroundColor(personalSection.getResources()
						.getColor(R.color.bg_gray));
			}
		}

		return itemLayout;
	}

	static class SpinnerViewHolder {
		TextView label;
	}

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores the position; it shows once the rows are redrawn.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
