/*
 * List adapter that shows Comment items as rows. getCount and getItem read the items list. getView
 * inflates R.layout.evaluate_item only when no recycled row is given, keeps an EvaluateViewHolder
 * in the row's tag and fills it from the comment at that position.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnelin.dothing.model.Comment;
import com.obnelin.dothing.model.RemarkCallback;

import java.util.ArrayList;

/**
 * 评价列表适配器
 *
 */

public class EvaluateAdapter extends BaseAdapter {
	public Context context;
	/*
	 * 相当于list<comment>
	 */ 
	public ArrayList<Comment> items = new ArrayList<Comment>();
	RemarkCallback listener;

	public EvaluateAdapter(Context context) {
		this.context = context;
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
		// The position serves as the id, so ids change whenever the list changes.
		return position;
	}

	/**
	 * Keeps the given list itself rather than a copy, then redraws. Later edits to that list show
	 * only after another notify.
	 */
	public void setItems(ArrayList<Comment> items) {

		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Comment item = items.get(position);

		// A recycled row already carries its holder in the tag, so its views are looked up only
		// once per inflated row.
		EvaluateViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.evaluate_item, null);
			holder = EvaluateViewHolder.bind(convertView);
			convertView.setTag(holder);
		} else {
			holder = (EvaluateViewHolder) convertView.getTag();
		}
		holder.fill(context, item);
		return convertView;
	}
}
