/*
 * List adapter that shows a string array with a checkbox on each row. Check states are kept in a
 * static map keyed by row index. Setting items builds the map the first time. Each bound checkbox
 * gets its row index as tag and a toggle listener that flips that entry and redraws the list.
 * Because the map is static, every instance shares it, and it outlives any one item array.
 */
package com.obnelin.dothing.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obnelin.dothing.R;

import java.util.HashMap;

public class CheckListAdapter extends BaseAdapter {
    Context context;
    String[] items;
    /**
     * Maps row index to checked flag and is shared by all instances of this adapter.
     */
    public static HashMap<Integer, Boolean> checkedStates;
    private ViewHolder holder;

    public CheckListAdapter(Context context) {
        this.context = context;
    }

    @SuppressLint("UseSparseArrays")
    private void initCheckStates() {
        // Runs only while the map is null, so later calls keep the old states. With 4 items the
        // first call stores keys 0 to 3, all false.
        if (checkedStates == null) {
            checkedStates = new HashMap<Integer, Boolean>();
            for (int i = 0; i < getCount(); i++) {
                checkedStates.put(i, false);
                Log.i("阿明",getCount()+"");
            }
        }
    }

    public void setItems(String[] data) {
        this.items = data;
        // Must come after the array is stored, because the fill loop counts rows through getCount.
        initCheckStates();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.child_item_layout, null);
            holder.label = (TextView) convertView
                    .findViewById(R.id.child_textView);
            // The checkbox is built in code and added to the row's frame rather than taken from
            // the layout.
            holder.checkBox = new CheckBox(context);
            ((FrameLayout) convertView.findViewById(R.id.checkBox1_vg)).addView(holder.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.label.setText(items[position]);
        // The stored flag is unboxed, so every shown position needs an entry in the map.
        holder.checkBox.setChecked(checkedStates.get(position));
        // The tag is reset on every bind because a recycled row shows a new position, and the
        // toggle listener reads the index from it.
        holder.checkBox.setTag(position);

        holder.checkBox.setOnClickListener(new CheckToggleListener(this));
        return convertView;
    }

    public static class ViewHolder {
        public TextView label;
        public CheckBox checkBox;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows, so the list is empty until items are set.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
