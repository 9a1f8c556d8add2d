/*
 * Feeds a list of projects to an Android list or grid, inflating one project_item row per entry
 * and filling it through a cached holder. When getView is given a recycled row, it reads that
 * row's holder from the view tag; otherwise it inflates a new row and tags it. Each row click goes
 * through ProjectGridItemClickListener to the ItemSelectListener set with setListener, so that
 * listener must be set before any row is tapped.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.util.ImageUtils;

import java.util.ArrayList;

public class ProjectAdapter extends BaseAdapter {

	/**
	 * Caches the row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	static class ViewHolder {
		private Project info;

		private  TextView priceView;
		private  TextView nameView;
		private  TextView sumPeopleView;
		private  TextView userView;
		private  ImageView icon;
		private  TextView cityView;
		private  TextView categoryView;
		private  ImageView sexIcon;
		private TextView demandSexView;

		public static ViewHolder bind(View view) {
			ViewHolder holder = new ViewHolder();

			holder.icon = (ImageView) view.findViewById(R.id.project_icon);
			holder.sexIcon = (ImageView) view.findViewById(R.id.sex);
			holder.nameView = (TextView) view.findViewById(R.id.project_name);
			holder.userView = (TextView) view.findViewById(R.id.user);
			holder.cityView = (TextView) view.findViewById(R.id.city);
			holder.sumPeopleView = (TextView) view.findViewById(R.id.sum_people);
			holder.categoryView = (TextView) view.findViewById(R.id.project_category);
			holder.priceView = (TextView) view.findViewById(R.id.outsourcing_price);
			holder.demandSexView = (TextView) view.findViewById(R.id.demand_sex);

			return holder;
		}

		/**
		 * Sets every text view on each call, because a recycled row still shows the previous
		 * project's values.
		 */
		public void bindItem(Context context, Project project) {
			this.info = project;

			ImageUtils.loadImage(context, icon, info.portrait, 320);
			priceView.setText(info.price);
			nameView.setText(info.demandName);
			// Concatenating with an empty string turns the sign-up count into text for the view.
			sumPeopleView.setText(info.signUpCount + "");
			userView.setText(info.userName);
			cityView.setText(info.areaName);
			categoryView.setText(info.typeName);

			// Sex 0 shows the boy drawable and 1 the girl drawable; any other value leaves the
			// icon as it was.
			if (info.sex == 0) {
				sexIcon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.boy));
			} else if(info.sex == 1){
				sexIcon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.girl));
			}

			// demandSex is compared as a string: "0" and "1" select the two single-sex labels, and
			// anything else selects the unrestricted label.
			if (info.demandSex.equals("0")) {
				demandSexView.setText("限男");
			} else if (info.demandSex.equals("1")) {
				demandSexView.setText("限女");
			} else {
				demandSexView.setText("不限");
			}
		}
	}

	public Context context;
	public ArrayList<Project> items = new ArrayList<Project>();

	public ProjectAdapter(Context mContext) {
		context = mContext;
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

	/**
	 * Keeps the caller's list itself as the data source and asks the attached view to redraw.
	 */
	public void setItems(ArrayList<Project> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	ItemSelectListener listener;

	public void setListener(ItemSelectListener listener) {
		this.listener = listener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Project item = items.get(position);
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.project_item, null);
			holder = ViewHolder.bind(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A new listener is attached on every bind because a recycled row may now stand for a
		// different project.
		convertView.setOnClickListener(new ProjectGridItemClickListener(this, item));

		holder.bindItem(context, item);

		return convertView;
	}
}
