/*
 * Lists a fixed array of labels for a TalentsFragment. The row at selectedPosition gets the main
 * text color and the pressed background; every other row gets black text on the normal background.
 */
package com.obnelin.dothing.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnelin.dothing.R;
import com.obnelin.dothing.TalentsFragment;

public class TalentsGroupOrderAdapter extends BaseAdapter {

	public TalentsGroupOrderAdapter(TalentsFragment topButtonsGroup, String[] txt) {
		orderHost = topButtonsGroup;
		labels = txt;
	}

	String[] labels;
	TalentsFragment orderHost;
	int selectedPosition = 0;

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		GroupViewHolder holder;
		View itemLayout;
		// Recycled rows keep their holder in the tag. Both color branches below reset text and
		// background, so a reused row never keeps an old highlight.
		if (convertView == null) {
			holder = new GroupViewHolder();
			itemLayout = LayoutInflater.from(orderHost.getActivity()).inflate(
					R.layout.group_orderitem_layout, null);
			holder.label = (TextView) itemLayout
					.findViewById(R.id.group_textView);
			itemLayout.setTag(holder);

		} else {
			itemLayout = convertView;
			holder = (GroupViewHolder) itemLayout.getTag();
		}
		holder.label.setText(labels[position]);
		if (selectedPosition == position) {
			holder.label.setTextColor(orderHost.getResources().getColor(
					R.color.main_color));
			itemLayout.setBackgroundColor(orderHost.getResources().getColor(
					R.color.group_item_pressed_bg));
		} else {
			holder.label.setTextColor(orderHost.getResources().getColor(
					android.R.color.black));
			itemLayout.setBackgroundColor(orderHost.getResources().getColor(
					R.color.group_item_bg));
		}
		
		return itemLayout;
	}

	static class GroupViewHolder {
		TextView label;
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores the index; the list has to be redrawn, e.g. through notifyDataSetChanged, before
	 * the change shows.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
}
