/*
 * Shows projects in project_item rows like ProjectAdapter but with two click targets. Tapping the
 * icon opens an enlarged portrait dialog, and tapping elsewhere in the row reports the project to
 * the ItemSelectListener. Rows are recycled through a ProjectViewHolder kept in the row's tag.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.util.GoodDetailDialog;
import com.obnelin.dothing.util.ScreenUtil;

import java.util.ArrayList;

public class ProjectPreviewAdapter extends BaseAdapter {

	public Context context;
	public ArrayList<Project> items = new ArrayList<Project>();

	public ProjectPreviewAdapter(Context mContext) {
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
		ProjectViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.project_item, null);
			holder = ProjectViewHolder.bind(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ProjectViewHolder) convertView.getTag();
		}

		// Both listeners are replaced on every bind so a recycled row never keeps the previous
		// project.
		holder.icon.setOnClickListener(new PreviewClickListener(this, item));

		convertView.setOnClickListener(new ProjectPreviewItemClickListener(this,
				item));

		holder.fill(context, item);
		return convertView;
	}

	/**
	 * Sizes the dialog as a square 100 pixels narrower than the screen, e.g. 980 by 980 on a
	 * screen 1080 pixels wide; the size is applied after show().
	 */
	public void showPreviewDialog(Context context, String imageName,
			String image) {
		int width = ScreenUtil.getScreenWidth(context);
		GoodDetailDialog previewDailog = new GoodDetailDialog(context, image);
		previewDailog.show();
		previewDailog.getWindow().setLayout(width - 100, width - 100);
	}
}
