/*
 * Spinner menu adapter used by both the project posting screen and the personal info section. Each
 * constructor stores only its own owner. Rows show one string each, and the selected position is
 * drawn in pressed colours while every other row is black on the plain group colour. Row inflation
 * and colour lookups go through the parent view, so drawing does not depend on which owner was
 * given.
 */
package com.obnelin.dothing.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnelin.dothing.PostPersonalMessageSetion;
import com.obnelin.dothing.PostProjectActivity;
import com.obnelin.dothing.R;

import java.util.ArrayList;

public class ProjectSpinnerAdapter extends BaseAdapter {
    /**
     * Exactly one of section and projectActivity is set, by the constructor used; the other stays
     * null.
     */
    PostPersonalMessageSetion section;
    ArrayList<String> items;
    PostProjectActivity projectActivity;

    int selectedPosition = 0;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Used from the project posting screen; leaves section null.
     */
    public ProjectSpinnerAdapter(PostProjectActivity projectActivity,ArrayList<String> data) {
        this.projectActivity = projectActivity;
        items = data;
    }

    /**
     * Used from the personal info section; leaves projectActivity null.
     */
    public ProjectSpinnerAdapter(PostPersonalMessageSetion section,ArrayList<String> data) {
        this.section = section;
        items = data;
    }

    /**
     * Inflation and colours use the parent's context, so rows are drawn whichever constructor
     * built the adapter.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.spinner_menu_item, null);
            viewHolder = new ViewHolder();
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.spinner_menu_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.label.setText(items.get(position));
        // With a selection of 2 and items a, b, c, only row 2 ("c") gets the pressed colours and
        // the log prints "c".
        if (selectedPosition == position) {
            Log.i(">--------???", items.get(selectedPosition)+"");
            viewHolder.label.setTextColor(parent.getResources().getColor(
                    R.color.list_item_text_pressed_bg));
            convertView.setBackgroundColor(parent.getResources().getColor(
                    R.color.group_item_pressed_bg));
        } else {
            viewHolder.label.setTextColor(parent.getResources().getColor(
                    android.R.color.black));
            convertView.setBackgroundColor(parent.getResources().getColor(
                    R.color.group_item_bg));
        }
        // Both branches set text colour and background, so a reused row never keeps the highlight
        // of the row it showed before.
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
