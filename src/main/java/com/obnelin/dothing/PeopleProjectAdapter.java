/*
 * Lists DemandItem projects in TalentsInfoActivity; each row shows the project name and a
 * selectable toggle image. Toggle images are created once per position and kept in a SparseArray,
 * so selection survives row recycling. Each getView moves the image into the row's container and
 * attaches a CheckBoxClickListener that flips it. setItems replaces the data and discards all
 * toggles, which resets every selection.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnelin.dothing.model.DemandCallback;
import com.obnelin.dothing.model.DemandItem;

import java.util.ArrayList;

public class PeopleProjectAdapter extends BaseAdapter {

    ArrayList<DemandItem> items = new ArrayList<DemandItem>();
    private final SparseArray<ImageView> toggles = new SparseArray<ImageView>();
    /**
     * activity is static, so all adapters share the activity of the most recently constructed one.
     * It is used to inflate rows and create toggle images.
     */
    static TalentsInfoActivity activity;
    DemandCallback talent;

    public PeopleProjectAdapter(TalentsInfoActivity talentsInfoActivity) {
        activity = talentsInfoActivity;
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
        // The position doubles as the id, so ids refer to different items once setItems replaces
        // the list.
        return position;
    }

    public void setItems(ArrayList<DemandItem> items) {
        this.items = items;
        // Toggles are keyed by position, so they are cleared together with the data. Otherwise old
        // selections would carry over to the new items.
        toggles.clear();
        notifyDataSetChanged();
    }

    public void setTalent(DemandCallback talent) {
        this.talent = talent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DemandItem item = items.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.people_project_item, null);
            holder = ViewHolder.fromView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The toggle image is kept per position, so a recycled row shows the image, id and tag
        // of the item it now displays.
        ImageView imageView = toggles.get(position);
        if (imageView == null) {
            imageView = new ImageView(activity);
            // A new toggle is 35 by 35 pixels, uses its position as its view id, and starts
            // unselected with tag "0".
            imageView.setLayoutParams(new FrameLayout.LayoutParams(35, 35));
            imageView.setId(position);
            imageView.setTag("0");
            imageView.setImageResource(R.drawable.no_select);
            toggles.put(position, imageView);
        }
        // A view can have only one parent, so the image is detached from the row that last showed
        // it; otherwise addView would throw IllegalStateException.
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        // The container is emptied first, so a recycled row never holds two toggles.
        holder.container.removeAllViews();
        holder.container.addView(imageView);
        // 设置item点击的监听事件
        convertView.setOnClickListener(new CheckBoxClickListener(this, imageView));
        // 给控件赋值
        holder.bind(activity, item);

        return convertView;
    }

    int selected = 0;

    public void setSelected(int i) {
        selected = i;
    }

    /**
     * Caches a row's name view and toggle container, so recycled rows skip the findViewById
     * lookups.
     */
    static class ViewHolder {
        private DemandItem item;

        /** 项目名称 */
        public TextView name;
        public FrameLayout container;

        /**
         * convertView must be an inflated people_project_item row containing project_name and
         * checkBox_vg.
         */
        public static ViewHolder fromView(View convertView) {
            ViewHolder holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.project_name);

            holder.container = (FrameLayout) convertView.findViewById(R.id.checkBox_vg);
            return holder;
        }

        /**
         * Keeps the item and shows its name in the row's name view.
         */
        public void bind(final Context context, final DemandItem item) {
            this.item = item;
            name.setText(this.item.name);


        }
    }
}
