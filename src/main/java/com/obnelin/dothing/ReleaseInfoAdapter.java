/*
 * Feeds a list with Project entries. getView inflates or reuses a release_info_item row through
 * the fragment's activity and keeps a ReleaseViewHolder in the row tag. The holder binds the
 * project's title, area, sign-up count, time, type and price. Each row gets a click listener that
 * reports its project to the ProjectSelectionCallback, and setItems swaps the list and redraws.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.model.ProjectSelectionCallback;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ReleaseInfoAdapter extends BaseAdapter {

	/**
	 * Each row click calls onProjectSelected on this field, so setItemListener must run before
	 * rows can be tapped.
	 */
	ProjectSelectionCallback itemListener;
	
	public ArrayList<Project> items = new ArrayList<Project>();
	
	/**
	 * Supplies the activity used to inflate and bind rows, so the fragment must be attached
	 * whenever getView runs.
	 */
	MyNeedFragment fragment;
	
	public ReleaseInfoAdapter(MyNeedFragment fragment){
		
		this.fragment = fragment;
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
	
	public void setItems(ArrayList<Project> items) {

		this.items = items;
		notifyDataSetChanged();
	}
	
	public void setItemListener(ProjectSelectionCallback itemListener) {

		this.itemListener = itemListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Project item = items.get(position);
		
		View v = convertView;
		ReleaseViewHolder holder;
		if(v == null){
			
			//获取布局
			v = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.release_info_item, null);
			//创建holder
			holder = ReleaseViewHolder.createHolder(v);
			v.setTag(holder);
		} else {
			holder = (ReleaseViewHolder) v.getTag();
		}
		
		// Replaced on every call so a reused row reports the project it now shows.
		v.setOnClickListener(new ReleaseItemClickListener(this, item));
		
		//数据绑定
		holder.bind(fragment.getActivity(), item);
		
		return v;
	}
	
	static class ReleaseViewHolder {
		
		public TextView titleView;
		public TextView areaView;
		public TextView numView;
		public TextView timeView;
		public TextView intentView;
		public TextView priceView;		
		public float score;
		Project item;
		
		public static ReleaseViewHolder createHolder(View v) {
			ReleaseViewHolder holder = new ReleaseViewHolder();
			
			holder.titleView = (TextView) v.findViewById(R.id.releaseinfo_name);
			holder.areaView = (TextView) v.findViewById(R.id.releaseinfo_area);
			holder.numView = (TextView) v.findViewById(R.id.num);
			holder.timeView = (TextView) v.findViewById(R.id.releaseinfo_time);
			holder.intentView = (TextView) v.findViewById(R.id.releaseinfo_intent);
			holder.priceView = (TextView) v.findViewById(R.id.releaseinfo_price);
			
			return holder;
		}
		
		public void bind(Context context, Project item) {
			this.item = item;
			
			titleView.setText(this.item.demandName);	
			areaView.setText(this.item.areaName);
			// Appending an empty string turns the count into text, since setText with a bare int
			// is read as a string resource id.
			numView.setText(this.item.signUpCount + "");
			timeView.setText(formatDate(this.item.time));
			intentView.setText(this.item.typeName + "");
			priceView.setText(this.item.price + "");
			
		}

		/**
		 * Formats epoch milliseconds as date, two spaces, then 24-hour time in the default time
		 * zone; in UTC, 0 gives 1970-01-01  00:00:00.
		 */
		public static String formatDate(long time) {
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
			Date date = new Date(0 + time);
			String res = s.format(date);
			return res;
		}
		
	}
}
