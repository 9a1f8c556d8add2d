/*
 * Adapter for a multi-select list of named items in one group, drawing a check image on each row.
 * Selection state comes from the selection store: a static list of chosen ids, a map from row key
 * to check image, and a list of chosen names. A row counts as selected when its key is in that
 * map. The key is (groupId + 1) * 1000 + position as a string, so group 0 row 5 gives "1005" and
 * group 2 row 5 gives "3005". Row clicks change these structures through a listener, which writes
 * them back to the store.
 */
package com.obnelin.dothing.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnelin.dothing.PostPersonalMessageSetion;
import com.obnelin.dothing.R;
import com.obnelin.dothing.model.SelectionStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckableItemAdapter extends BaseAdapter {
    PostPersonalMessageSetion section;
    ArrayList<String> items;

    public static HashMap<Integer, Boolean> checkedStates;

    /**
     * Static, so every instance shares the one list taken from the store when the class is loaded.
     */
    static ArrayList<Long> selectedIds = SelectionStore.getSelectedIds();
    /**
     * Static, and each constructor replaces it with its own ids. Listeners look ids up in it by
     * row position.
     */
    static ArrayList<Long> itemIds = new ArrayList<Long>();
    private ViewHolder holder;
    int selectedPosition = 0;
    int groupId = 0;
    /**
     * Keyed by the row key string, this map is also the record of which rows are selected.
     */
    HashMap<String, ImageView> imageViews = SelectionStore.getImageViews();
    /**
     * Names in the order they were chosen. Its size is what caps the selection at five in the
     * click listener.
     */
    List<String> selectedItems = SelectionStore.getSelectedNames();
    String selectedText = "";

    /**
     * Set by the click listener to the id of the last tapped row.
     */
    public long selectedId = -1; //记录当前选中的id值

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public CheckableItemAdapter(PostPersonalMessageSetion section,ArrayList<String> data, int groupId, 
            ArrayList<Long> ids) {
        this.section = section;
        this.items = data;
        this.groupId = groupId;
        // Ids must line up with the data by position, because the listener takes the id of row n
        // from index n.
        itemIds = ids;

    }

    // 刷新view选中时的图片状态
    @SuppressLint("NewApi")
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The label, check image and click listener are bound when a row is inflated. The
        // else branch rebinds them for the recycled row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(section.getActivity()).inflate(
                    R.layout.child_item_layout, null);
            holder.label = (TextView) convertView
                    .findViewById(R.id.child_textView);

            FrameLayout fl = (FrameLayout) convertView
                    .findViewById(R.id.checkBox1_vg);
            final ImageView checkImage = new ImageView(section.getActivity());
            checkImage
                    .setLayoutParams(new FrameLayout.LayoutParams(30, 30));
            // The view id is built the same way as the selection key, so group 1 row 4 gives 2004.
            checkImage.setId((groupId + 1) * 1000 + position);
            // Tag "0" means unselected and "1" means selected. The listener flips the tag and
            // picks the image from it.
            checkImage.setTag("0");
            checkImage.setImageResource(R.drawable.no_select); // 默认为未选择
            // Clearing the frame leaves the check image as its only child, which the recycled
            // branch reads with getChildAt(0).
            fl.removeAllViews();
            holder.label.setText(items.get(position));
            fl.addView(checkImage);

            // 已选中的项显示为选中状态
            if (imageViews.containsKey((groupId + 1) * 1000 + position + "")) {
                checkImage.setTag("1");
                checkImage.setImageResource(R.drawable.select_on);
            }

            // A new listener is made on every bind to capture this row's position and image, so a
            // recycled row acts for its new position.
            convertView.setOnClickListener(new ItemCheckClickListener(this,position,checkImage));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.label.setText(items.get(position));
            FrameLayout fl = (FrameLayout) convertView
                    .findViewById(R.id.checkBox1_vg);
            // The check image is the frame's first child, placed there when the row was inflated.
            ImageView checkImage = (ImageView) fl.getChildAt(0);
            checkImage.setId((groupId + 1) * 1000 + position);
            // Both states are set because a recycled row may still show the previous row's image.
            if (imageViews.containsKey((groupId + 1) * 1000 + position + "")) {
                checkImage.setTag("1");
                checkImage.setImageResource(R.drawable.select_on);
            } else {
                checkImage.setTag("0");
                checkImage.setImageResource(R.drawable.no_select);
            }
            convertView.setOnClickListener(new ItemCheckClickListener(this,position,checkImage));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView label;
        public CheckBox checkBox;
    }
}
