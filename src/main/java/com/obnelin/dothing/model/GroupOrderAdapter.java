/*
 * Shows a fixed string array as rows for a fragment, marking the selected position with the main
 * colour on a pressed background. The fragment's activity inflates the rows and the fragment's
 * resources supply the colours, so the fragment must be attached whenever rows are drawn.
 */
package com.obnelin.dothing.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnelin.dothing.ProjectListFragment;
import com.obnelin.dothing.R;

public class GroupOrderAdapter extends BaseAdapter{

	/**
	 * The array length fixes the row count; the array reference is kept, so replacing entries
	 * changes the rows on the next redraw.
	 */
	String [] items;
	
	ProjectListFragment fragment;
	
	int selectedPosition=0;

	public GroupOrderAdapter(ProjectListFragment fragment, String[] items) {
		super();
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(fragment.getActivity()).inflate(R.layout.group_orderitem_layout, null);
			holder.textView=(TextView)convertView.findViewById(R.id.group_textView);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder)convertView.getTag();
		}
		holder.textView.setText(items[position]);
		
		// Both branches set colours, since a recycled row keeps whatever colours it last had.
		if(selectedPosition==position){
			holder.textView.setTextColor(fragment.getResources().getColor(R.color.main_color));
			convertView.setBackgroundColor(fragment.getResources().getColor(R.color.group_item_pressed_bg));
		}
		else {
			holder.textView.setTextColor(fragment.getResources().getColor(android.R.color.black));
			convertView.setBackgroundColor(fragment.getResources().getColor(R.color.group_item_bg));
		}
		
		return convertView;
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}



	static class ViewHolder{
		TextView textView;
	}
}
