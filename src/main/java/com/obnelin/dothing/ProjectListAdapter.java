/*
 * Feeds a list view with Project rows. getView inflates a row only when no recycled view is passed
 * in, keeps the row's child views in a ProjectViewHolder stored as the row tag, and binds the
 * holder to the Project at that position on every call. Each call also attaches a new
 * ProjectItemClickListener, which passes clicks to the ProjectSelectListener set through
 * setListener and updates selectedPosition.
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

public class ProjectListAdapter extends BaseAdapter {

	/**
	 * context is the one this adapter was built with.
	 */
	public Context context;
	/**
	 * setItems stores the given list itself rather than a copy, so later changes to that list show
	 * up after notifyDataSetChanged.
	 */
	public ArrayList<Project> items = new ArrayList<Project>();
	ProjectSelectListener listener;
	/**
	 * Starts at the first row and is changed by row clicks and by setSelectedPosition.
	 */
	int selectedPosition = 0;
	
	public ProjectListAdapter(Context c){
		context = c;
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
		// The position doubles as the id, so ids move when items are inserted or removed.
		return position;
	}
	
	public void setItems(ArrayList<Project> projects){
		items = projects;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Only a MyInfoFragment can be passed here, and it is stored as the ProjectSelectListener.
	 */
	public void setListener(MyInfoFragment listener){
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;

        final Project item = items.get(position);
        ProjectViewHolder holder;

        if(convertView == null ) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the row root's layout params are not resolved
            // against the list.
            row = inflater.inflate(R.layout.needs_mail_item, null);
            holder = ProjectViewHolder.from(row);
            row.setTag(holder);   
        }
        else {
            row = convertView;
            holder = (ProjectViewHolder)row.getTag();
        }
        
        // A new listener on every bind makes a recycled row report its current item and position,
        // not those of its last use.
        row.setOnClickListener(new ProjectItemClickListener(this, item, position));
        
        holder.bind(context, item);
		
        return row;
	}
	
	static class ProjectViewHolder {
		Project item;
		ImageView icon;
		TextView name;
		TextView city;
		TextView category;
		TextView price;
		/**
		 * from never looks up badge, so it stays null.
		 */
		public ImageView badge;

		public static ProjectViewHolder from(View view) {
			ProjectViewHolder holder = new ProjectViewHolder();

			holder.icon = (ImageView) view.findViewById(R.id.project_icon);
			holder.name = (TextView) view.findViewById(R.id.project_name);
			holder.city = (TextView) view.findViewById(R.id.city);
			holder.category = (TextView) view.findViewById(R.id.project_category);
			holder.price = (TextView) view.findViewById(R.id.outsourcing_price);
			
			return holder;
		}
		
		public void bind(Context c, Project item) {
			this.item = item;
			
			// Loads the portrait URL into icon through ImageUtils, passing 320 as the size
			// argument.
			ImageUtils.loadImage(c, icon, this.item.portrait, 320);	
			name.setText(this.item.demandName);
			city.setText(this.item.areaName);
            category.setText(this.item.typeName);
            price.setText(this.item.price);
		}
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}



}
