/*
 * List adapter that shows each Category's name in an intopost_list_item row and passes row clicks
 * to the selection listener. getView reuses recycled rows through a ViewHolder kept in the row's
 * tag. It attaches a new ItemClickListener on every call, so a recycled row reports its current
 * category.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnelin.dothing.model.Category;
import com.obnelin.dothing.model.ResultCallback;

import java.util.ArrayList;

public class TalentCategoryAdapter extends BaseAdapter
{
	/**
	 * Static, so every instance shares the context from the most recently built adapter. Storing
	 * the application context means no activity is held here.
	 */
	public static Context context;
 	public ArrayList<Category>	items = new ArrayList<Category>();
 	ResultCallback listener;

	public TalentCategoryAdapter(Context context)
	{
		TalentCategoryAdapter.context = context.getApplicationContext();

	}
	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Stores the caller's list itself, not a copy, and redraws. Later edits to that list appear
	 * after the next notify.
	 */
	public void setItems(ArrayList<Category> list)
	{
		this.items = list;
		notifyDataSetChanged();
	}
	public void setItemSelectListener(TalentsInfoActivity listener)
	{
		this.listener = listener;
	}

	@Override
	public View getView(int position, View item, ViewGroup container)
	{
		ViewHolder holder;
		Category resource = items.get(position);
		if (item == null)
		{
			LayoutInflater reader = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the container does not supply layout params for the
			// row's root view.
			item = reader.inflate(R.layout.intopost_list_item, null);
			holder = ViewHolder.fromView(item);
			item.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) item.getTag();
		}
		item.setOnClickListener(new ItemClickListener(this, resource));
		holder.bind(context, resource);
		return item;
	}

	static class ViewHolder
	{

		TextView nameView;

		Category	item;

		public static ViewHolder fromView(View view)
		{
			ViewHolder holder = new ViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.name);
			return holder;
		}

		/**
		 * Keeps the bound category on the holder and shows its name in nameView; item must not be
		 * null.
		 */
		public void bind(Context context, Category item)
		{
			
			this.item = item;

		
 			nameView.setText(item.name);
  		}


		
	}

}
