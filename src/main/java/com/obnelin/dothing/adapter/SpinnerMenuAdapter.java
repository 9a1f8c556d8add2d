/*
 * Plain spinner menu adapter for the talents fragment. Each row shows one string. The row at the
 * selected position is drawn in pressed text and background colours, and every other row is black
 * on the plain group colour. Rows are reused through a view holder, and both colours are set on
 * every bind.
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

public class SpinnerMenuAdapter extends BaseAdapter {
    TalentsFragment fragment;
    ArrayList<String> items;
    /**
     * Starts at 0, so the first row is highlighted until another position is set.
     */
    int selectedPosition = 0;

    public void setSelectedPosition(int position) {
        // Only stores the index; the spinner must redraw for the change to show.
        selectedPosition = position;
    }

    public SpinnerMenuAdapter(TalentsFragment fragment, ArrayList<String> data) {
        this.fragment = fragment;
        items = data;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating from the fragment's activity means the fragment must be attached while
            // rows are built.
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
        // With a selection of 1, row 1 gets the pressed colours and rows 0 and 2 are black on the
        // group colour.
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
}
