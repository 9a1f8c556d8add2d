/*
 * Shows a list of strings as rows, drawing one selected row in pressed colours and the rest in
 * default colours. The owning activity supplies both the inflater and the colour resources, and
 * rows are reused through a ViewHolder kept in the tag.
 */
package com.obnelin.dothing.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnelin.dothing.AddressSelectActivity;
import com.obnelin.dothing.R;

import java.util.ArrayList;

public class AddressListAdapter extends BaseAdapter{
	
	ArrayList<String> items;
	
	AddressSelectActivity activity;
	
	/**
	 * Index of the row drawn as selected; 0 by default, and a value with no matching row
	 * highlights nothing.
	 */
	int selectedPosition=0;
	
	
	public AddressListAdapter(AddressSelectActivity activity,
			ArrayList<String> items) {
		super();
		this.activity = activity;
		this.items = items;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A new row gets its TextView looked up once and stored in the tag, so reused rows skip
		// the lookup.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(activity).inflate(R.layout.address_list_item, null);
			
			holder.textView=(TextView)convertView.findViewById(R.id.address_textView);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder)convertView.getTag();
		}
		
		holder.textView.setText(items.get(position));
		
		
		if(selectedPosition==position){
			holder.textView.setTextColor(activity.getResources().getColor(R.color.list_item_text_pressed_bg));
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.group_item_pressed_bg));
		}else {
			holder.textView.setTextColor(activity.getResources().getColor(android.R.color.black));
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.group_item_bg));
		}
		
		
		return convertView;
	}
	
	/**
	 * Does not redraw; the new selection shows only after the list calls getView again.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}



	static class ViewHolder{
		TextView textView;
	}

}
