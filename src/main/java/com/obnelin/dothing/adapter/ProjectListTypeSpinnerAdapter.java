/*
 * Renders each string as a spinner menu row, reusing row views through a ViewHolder kept in the
 * view tag. Only the row whose position equals selectedPosition gets the pressed colours; every
 * other row is reset to black text on the group item background.
 */
package com.obnelin.dothing.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnelin.dothing.PostProjectActivity;
import com.obnelin.dothing.ProjectListFragment;
import com.obnelin.dothing.R;

import java.util.ArrayList;

/**
 * Spinner menu adapter with a single selected row. Inflation and colour lookups go through the
 * parent view's context.
 */
public class ProjectListTypeSpinnerAdapter extends BaseAdapter {
     ArrayList<String> items;
    
    PostProjectActivity activity;
    
    ProjectListFragment fragment;
    
    /**
     * Defaults to 0, so the first row appears selected until changed; a value outside 0..count-1
     * leaves every row unselected.
     */
    int selectedPosition = 0;
    
    public ProjectListTypeSpinnerAdapter(PostProjectActivity activity, ArrayList<String> items) {
        this.activity = activity;
        this.items = items;
    }
    
    public ProjectListTypeSpinnerAdapter(ProjectListFragment fragment, ArrayList<String> items) {
        this.fragment = fragment;
        this.items = items;
    }
    
    public int getCount() {
        return this.items.size();
    }
    
    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as ArrayList.get does.
     */
    public Object getItem(int position) {
        return this.items.get(position);
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Only stores the value; the change appears once the spinner redraws its rows, so call
     * notifyDataSetChanged afterwards.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a new row and caches its TextView once; recycled rows fetch it back from the
        // tag instead of calling findViewById again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_menu_item, null);
            viewHolder.textView = (TextView)convertView.findViewById(R.id.spinner_menu_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        } 
        viewHolder.textView.setText(this.items.get(position));
        if (this.selectedPosition == position) {
            viewHolder.textView.setTextColor(parent.getContext().getResources().getColor(R.color.list_item_text_pressed_bg));
            convertView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.group_item_pressed_bg));
        } else {
            viewHolder.textView.setTextColor(parent.getContext().getResources().getColor(android.R.color.black));
            convertView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.group_item_bg));
        } 
        return convertView;
    }
    
    static class ViewHolder {
        TextView textView;
    }
}
