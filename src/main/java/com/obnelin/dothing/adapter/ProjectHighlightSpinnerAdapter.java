/*
 * Feeds spinner menu rows from a string list, marking one selected row and a set of highlighted
 * positions with their own colours. getView takes the fragment's activity as context when a
 * fragment was given, otherwise the stored activity. It then inflates or recycles a row and
 * applies colours in a fixed order: selected or default first, highlight last.
 */
package com.obnelin.dothing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnelin.dothing.PostProjectActivity;
import com.obnelin.dothing.ProjectListFragment;
import com.obnelin.dothing.R;

import java.util.ArrayList;

public class ProjectHighlightSpinnerAdapter extends BaseAdapter {
  ArrayList<String> items;
  
  PostProjectActivity activity;
  
  ProjectListFragment fragment;
  
  ArrayList<Integer> highlightPositions;
  
  int selectedPosition = 0;
  
  /**
   * Leaves the fragment null so getView uses this activity; the highlight list starts empty, so
   * only the selected row is coloured.
   */
  public ProjectHighlightSpinnerAdapter(PostProjectActivity activity, ArrayList<String> items) {
    this.activity = activity;
    this.items = items;
    this.highlightPositions = new ArrayList<Integer>();
  }
  
  /**
   * Keeps the caller's highlight list by reference, so later changes to it apply on the next
   * redraw.
   */
  public ProjectHighlightSpinnerAdapter(ProjectListFragment fragment, ArrayList<String> items, ArrayList<Integer> highlightPositions) {
    this.fragment = fragment;
    this.items = items;
    this.highlightPositions = highlightPositions;
  }
  
  public int getCount() {
    return this.items.size();
  }
  
  public Object getItem(int position) {
    return this.items.get(position);
  }
  
  public long getItemId(int position) {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // The fragment must be attached while rows are drawn, since its activity supplies the inflater
    // and the colour resources.
    Context context = (this.fragment != null) ? this.fragment.getActivity() : this.activity;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.spinner_menu_item, null);
      viewHolder.textView = (TextView)convertView.findViewById(R.id.spinner_menu_txt);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder)convertView.getTag();
    } 
    viewHolder.textView.setText(this.items.get(position));
    if (this.selectedPosition == position) {
      viewHolder.textView.setTextColor(context.getResources().getColor(R.color.list_item_text_pressed_bg));
      convertView.setBackgroundColor(context.getResources().getColor(R.color.group_item_pressed_bg));
    } else {
      viewHolder.textView.setTextColor(context.getResources().getColor(android.R.color.black));
      convertView.setBackgroundColor(context.getResources().getColor(R.color.group_item_bg));
    } 
    // Overrides the selection colours; e.g. with selectedPosition 0 and highlights [0, 3], row 0
    // shows main_color text on bg_gray rather than the pressed colours.
    for (int i = 0; i < this.highlightPositions.size(); i++) {
      if (((Integer)this.highlightPositions.get(i)).intValue() == position) {
        viewHolder.textView.setTextColor(context.getResources().getColor(R.color.main_color));
        convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
      } 
    } 
    return convertView;
  }
  
  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }
  
  static class ViewHolder {
    TextView textView;
  }
}
