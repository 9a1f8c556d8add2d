/*
 * Backs the multi-select career list: each row shows a label and a check image made in code, and
 * gets a ChildClickListener that edits the selection. The selection collections come from
 * SelectionCache. A row counts as checked when selectedViews holds its id as a decimal string key,
 * e.g. "42".
 */
package com.obnelin.dothing.model;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnelin.dothing.ChangePensonalSection;
import com.obnelin.dothing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChildItemAdapter extends BaseAdapter {

	ArrayList<String> labels;
	/**
	 * Static, so it is read from SelectionCache once at class load and shared by all instances.
	 */
	static ArrayList<Long> selectedIds = SelectionCache.getSelectedIds();
	ChangePensonalSection personalSection;
	int selectedPosition = 0;
    /**
     * Static and replaced by each constructor, so the newest adapter's ids serve every instance.
     */
    static ArrayList<Long> itemIds = new ArrayList<Long>();
	int itemCount = 0;
	HashMap<String, ImageView> selectedViews = SelectionCache.getImageViews();
	List<String> selectedNames = SelectionCache.getSelectedNames();

	String selectedText = "";
	private static String placeholder = "";

	public long selectedId = -1; // 选择项的id
	private ChildViewHolder holder;

	@SuppressLint("NewApi")
	public ChildItemAdapter(ChangePensonalSection section,
			ArrayList<String> txt, int count, ArrayList<Long> ids) {
		personalSection = section;
		labels = txt;
		itemCount = count;
		itemIds = ids;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		View itemLayout;
		// A new row gets a 30 by 30 pixel check image as the container's only child. The recycle
		// branch relies on this when it calls getChildAt(0).
		if (convertView == null) {
			holder = new ChildViewHolder();
			itemLayout = LayoutInflater.from(personalSection.getActivity())
					.inflate(R.layout.child_item_layout, null);
			holder.label = (TextView) itemLayout
					.findViewById(R.id.child_textView);
			FrameLayout vgContainer = (FrameLayout) itemLayout
					.findViewById(R.id.checkBox1_vg);

			ImageView checkView = new ImageView(personalSection.getActivity());
			checkView.setLayoutParams(new FrameLayout.LayoutParams(30, 30));
			// The long id is narrowed to int for the view id and map key, so an id past the int
			// range wraps.
			int itemId = new Long(itemIds.get(position)).intValue();
			checkView.setId(itemId);
			checkView.setTag("0");
			checkView.setImageResource(R.drawable.no_select);

			vgContainer.removeAllViews();

			holder.label.setText(labels.get(position));
			vgContainer.addView(checkView);

			if (selectedViews.containsKey("" + itemId)) {
				checkView.setTag("1");
				checkView.setImageResource(R.drawable.select_on);
			}

			itemLayout.setOnClickListener(new ChildClickListener(this,
					position, checkView, itemId));

			itemLayout.setTag(holder);
		} else {
			itemLayout = convertView;
			holder = (ChildViewHolder) itemLayout.getTag();
			holder.label.setText(labels.get(position));
			FrameLayout vgContainer = (FrameLayout) itemLayout
					.findViewById(R.id.checkBox1_vg);
			ImageView checkView = (ImageView) vgContainer.getChildAt(0);
			int itemId = new Long(itemIds.get(position)).intValue();
			checkView.setId(itemId);
			// A recycled row may have shown another item, so both tag and image are reset either
			// way.
			if (selectedViews.containsKey("" + itemId)) {
				checkView.setTag("1");
				checkView.setImageResource(R.drawable.select_on);
			} else {
				checkView.setTag("0");
				checkView.setImageResource(R.drawable.no_select);
			}
			// A fresh listener binds the click to this row's current position and id.
			itemLayout.setOnClickListener(new ChildClickListener(this,
					position, checkView, itemId));
		}
		return itemLayout;
	}

	public static class ChildViewHolder {
		public TextView label;
		public CheckBox checkBox;
	}

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int pos) {
		return labels.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Returns the position, not the item's id.
		return pos;
	}

}
