/*
 * Adapter for a list of group names. One row, chosen by position, is drawn in the pressed text and
 * background colours, and every other row is black on the plain group colour. Inflated rows are
 * reused through a view holder, and colours are set on every bind so a reused row drops an old
 * highlight. It also fills a static map of false flags, one per group, when a selection is first
 * set.
 */
package com.obnelin.dothing.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnelin.dothing.R;

import java.util.HashMap;

public class GroupListAdapter extends BaseAdapter {
    String[] groups;
    Context context;

    int selectedPosition = 0;
    private ViewHolder holder;
    /**
     * Static and shared by all instances. This class only fills it.
     */
    public static HashMap<Integer, Boolean> checkedStates;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // The flag map is built on the first call only; later calls just move the highlight.
        initCheckStates();
    }

    public GroupListAdapter(Context context, String[] data) {
        this.context = context;
        groups = data;
    }

    @SuppressLint("UseSparseArrays")
    private void initCheckStates() {
        // With 5 groups the first fill stores keys 0 to 4, all false, and logs the count on each
        // step.
        if (checkedStates == null) {
            checkedStates = new HashMap<Integer, Boolean>();
            for (int i = 0; i < getCount(); i++) {
                checkedStates.put(i, false);
                Log.i("阿明",getCount()+"");
            }
        }
    }
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.group_item_layout, null);
            holder.label = (TextView) convertView
                    .findViewById(R.id.group_textView);

            // Set only when the row is first inflated.
            holder.label.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.label.setText(groups[position]);
        // The selection starts at 0, so the first row is highlighted until another position is set
        // and the list redraws.
        if (selectedPosition == position) {
            holder.label.setTextColor(context.getResources().getColor(
                    R.color.list_item_text_pressed_bg));
            convertView.setBackgroundColor(context.getResources().getColor(
                    R.color.group_item_pressed_bg));
        } else {
            holder.label.setTextColor(context.getResources().getColor(
                    android.R.color.black));
            convertView.setBackgroundColor(context.getResources().getColor(
                    R.color.group_item_bg));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView label;
    }

    @Override
    public int getCount() {
        return groups.length;
    }

    @Override
    public Object getItem(int position) {
        return groups[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
