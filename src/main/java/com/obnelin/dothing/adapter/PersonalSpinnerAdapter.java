/*
 * Spinner menu adapter for the personal info section. Each row shows one string. The selected
 * position is drawn in pressed colours, and every other row is black on the plain group colour. A
 * given list of positions is then repainted in the login word colour on gray. That loop runs last,
 * so a position that is both selected and listed ends with the gray look. Rows are reused through
 * a view holder, and colours are set on every bind so a reused row never keeps a stale style.
 */
package com.obnelin.dothing.adapter;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnelin.dothing.PostPersonalMessageSetion;
import com.obnelin.dothing.R;

import java.util.ArrayList;

public class PersonalSpinnerAdapter extends BaseAdapter {
    PostPersonalMessageSetion section;
    ArrayList<String> items;
    /**
     * Held by reference, so the caller can change which positions are marked and the change shows
     * on the next redraw.
     */
    ArrayList<Integer> highlightedPositions;

    int selectedPosition = 0;

    public PersonalSpinnerAdapter(PostPersonalMessageSetion fragment, ArrayList<String> data,
            ArrayList<Integer> highlightedItemPs) {
        this.section = fragment;
        items = data;
        highlightedPositions = highlightedItemPs;
    }

    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating from the section's activity means the section must be attached when the
            // spinner builds rows.
            convertView = LayoutInflater.from(section.getActivity()).inflate(
                    R.layout.spinner_menu_item, null);
            viewHolder = new ViewHolder();
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.spinner_menu_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.label.setText(items.get(position));
        // The selection starts at 0, so the first row shows as selected until another position is
        // set.
        if (selectedPosition == position) {
            viewHolder.label.setTextColor(section.getResources().getColor(
                    R.color.list_item_text_pressed_bg));
            convertView.setBackgroundColor(section.getResources().getColor(
                    R.color.group_item_pressed_bg));
        } else {
            viewHolder.label.setTextColor(section.getResources().getColor(
                    android.R.color.black));
            convertView.setBackgroundColor(section.getResources().getColor(
                    R.color.group_item_bg));
        }

        // The list is scanned in full for each row. With positions [1, 3], rows 1 and 3 get the
        // gray look whatever the selection is.
        for (int i = 0; i < highlightedPositions.size(); i++) {
            // Logs each listed position on every bind, so the log repeats once per drawn row.
            Log.i("对应值", String.valueOf(highlightedPositions.get(i)));
            int sour = highlightedPositions.get(i);
            if (sour == position) {
                viewHolder.label.setTextColor(section.getResources().getColor(
                        R.color.user_login_word_depth));
                convertView.setBackgroundColor(section.getResources().getColor(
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
        // Only stores the index; the spinner must redraw before the colours move.
        selectedPosition = position;
    }
}
