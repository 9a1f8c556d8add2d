/*
 * Supplies spinner menu rows from a list of strings, colouring one selected row and any number of
 * highlighted rows. getView inflates or reuses a row and sets its text. It applies the selected or
 * default colours, then lets any matching highlight position override them. The context is the
 * project activity when that constructor was used, otherwise the parent view's context. Callers
 * move the selection with setSelectedPosition and must trigger a redraw themselves.
 */
package com.obnelin.dothing.adapter;

import android.content.Context;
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

public class PostProjectHighlightSpinnerAdapter extends BaseAdapter {
  ArrayList<String> items;
  
  PostPersonalMessageSetion personalMessageSection;
  
  PostProjectActivity activity;
  
  /**
   * Positions to draw in highlight colours; the list reference itself is kept, so changes made by
   * the caller show on the next getView.
   */
  ArrayList<Integer> highlightPositions;
  
  /**
   * Starts at 0, so the first row shows as selected until setSelectedPosition is called.
   */
  int selectedPosition = 0;
  
  public PostProjectHighlightSpinnerAdapter(PostProjectActivity activity, ArrayList<String> items, ArrayList<Integer> highlightPositions) {
    this.activity = activity;
    this.items = items;
    this.highlightPositions = highlightPositions;
  }
  
  /**
   * With this constructor no activity is set, so getView takes its context from the parent, and
   * the empty highlight list means no row is highlighted.
   */
  public PostProjectHighlightSpinnerAdapter(PostPersonalMessageSetion personalMessageSection, ArrayList<String> items) {
    this.personalMessageSection = personalMessageSection;
    this.items = items;
    this.highlightPositions = new ArrayList<Integer>();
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
    Context context = (this.activity != null) ? this.activity : parent.getContext();
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.spinner_menu_item, null);
      viewHolder.textView = (TextView)convertView.findViewById(R.id.spinner_menu_txt);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder)convertView.getTag();
    } 
    viewHolder.textView.setText(this.items.get(position));
    // Both branches set text and background colours because a reused row still carries the colours
    // of the row it last showed.
    if (this.selectedPosition == position) {
      viewHolder.textView.setTextColor(context.getResources().getColor(R.color.list_item_text_pressed_bg));
      convertView.setBackgroundColor(context.getResources().getColor(R.color.group_item_pressed_bg));
    } else {
      viewHolder.textView.setTextColor(context.getResources().getColor(android.R.color.black));
      convertView.setBackgroundColor(context.getResources().getColor(R.color.group_item_bg));
    } 
    // Runs after the selection colours, so a position that is both selected and highlighted ends
    // up in highlight colours; a duplicate position just repeats the same colouring.
    for (int i = 0; i < this.highlightPositions.size(); i++) {
      Log.i("对应值", "" + String.valueOf(this.highlightPositions.get(i)));
      if (((Integer)this.highlightPositions.get(i)).intValue() == position) {
        viewHolder.textView.setTextColor(context.getResources().getColor(R.color.user_login_word_depth));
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
