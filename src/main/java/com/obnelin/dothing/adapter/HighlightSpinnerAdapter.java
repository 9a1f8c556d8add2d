/*
 * Spinner menu adapter for the talents fragment. The selected row is drawn in pressed colours, and
 * a given list of positions is painted in the main colour on gray. The highlight loop runs after
 * the selection colours, so a position that is in both ends up with the highlight look.
 */
package com.obnelin.dothing.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnelin.dothing.R;
import com.obnelin.dothing.TalentsFragment;

import java.util.ArrayList;

public class HighlightSpinnerAdapter extends BaseAdapter {
	TalentsFragment fragment;
	ArrayList<String> items;
	/**
	 * The caller's list is held by reference, so changes to it show on the next redraw.
	 */
	ArrayList<Integer> highlightedPositions;

	int selectedPosition = 0;

	public HighlightSpinnerAdapter(TalentsFragment fragment, ArrayList<String> data,
			ArrayList<Integer> highlightedItemPs) {
		this.fragment = fragment;
		items = data;
		highlightedPositions = highlightedItemPs;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Rows are inflated from the fragment's activity, so the fragment must be attached
			// while the spinner draws.
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.spinner_menu_item, null);
			viewHolder = new ViewHolder();
			viewHolder.label = (TextView) convertView
					.findViewById(R.id.spinner_menu_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.label.setText(items.get(position));
		if (selectedPosition == position) {
			viewHolder.label.setTextColor(fragment.getResources().getColor(
					R.color.list_item_text_pressed_bg));
			convertView.setBackgroundColor(fragment.getResources().getColor(
					R.color.group_item_pressed_bg));
		} else {
			viewHolder.label.setTextColor(fragment.getResources().getColor(
					android.R.color.black));
			convertView.setBackgroundColor(fragment.getResources().getColor(
					R.color.group_item_bg));
		}

		// Every entry is checked. For example, with highlights [2, 5], row 5 gets the main colour
		// on gray even when it is also the selected row.
		for (int i = 0; i < highlightedPositions.size(); i++) {
			int sour = highlightedPositions.get(i);
			if (sour == position) {
				viewHolder.label.setTextColor(fragment.getResources().getColor(
						R.color.main_color));
				convertView.setBackgroundColor(fragment.getResources().getColor(
						R.color.bg_gray));
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView label;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
		// Only stores the index; the spinner must redraw for the new colours to appear.
		selectedPosition = position;
	}
}
