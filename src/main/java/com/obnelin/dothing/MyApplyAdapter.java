/*
 * Backs a list of application rows for MyApplyFragment. Each row is inflated from need_item, its
 * views are cached in a NeedViewHolder kept in the view's tag, and it is filled from one
 * ApplyInfo. Tapping a row's icon opens an image dialog through showDetailDialog. Tapping
 * elsewhere on the row reports the ApplyInfo to the listener set by setListener. setItems replaces
 * the items list as a whole.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnelin.dothing.util.GoodDetailDialog;
import com.obnelin.dothing.util.ImageUtils;
import com.obnelin.dothing.util.ScreenUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MyApplyAdapter extends BaseAdapter {
    /**
     * Supplies the Activity for inflating rows, opening dialogs and loading images. The fragment
     * must therefore be attached when rows are built, since getActivity() is null otherwise.
     */
    MyApplyFragment fragment;
    public ArrayList<ApplyInfo> items = new ArrayList<ApplyInfo>();
    ItemActionListener listener;

    public MyApplyAdapter(MyApplyFragment fragment) {
        super();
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
        // Ids are row positions, so they do not stay fixed when the list changes.
        return position;
    }

    /**
     * Keeps the passed list object itself, so later changes to it show after the next
     * notifyDataSetChanged.
     */
    public void setItems(ArrayList<ApplyInfo> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Only accepts MyApplyFragment, which can be stored in the ItemActionListener field because it
     * implements that interface.
     */
    public void setListener(MyApplyFragment listener) {
        // Must be set before any row is tapped, because MyApplyItemClickListener calls it directly.
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ApplyInfo need = items.get(position);
        final NeedViewHolder holder;

        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) fragment
                    .getActivity().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout_* attributes on the root of need_item
            // are not applied.
            convertView = inflater.inflate(R.layout.need_item, null);

            holder = NeedViewHolder.bind(convertView);
            // The holder is stored in the tag so that a recycled convertView skips the
            // findViewById lookups in bind.
            convertView.setTag(holder);
        } else {
            holder = (NeedViewHolder) convertView.getTag();
        }

        // New listeners are attached on every call, because a recycled view may now show a
        // different ApplyInfo.
        holder.needIcon.setOnClickListener(new ApplyClickListener(this, need));


        // 设置点击响应
        convertView.setOnClickListener(new MyApplyItemClickListener(this, need));


        holder.fill(fragment.getActivity(), need);

        return convertView;
    }

    /**
     * Opens GoodDetailDialog on imgsStr and then sizes its window to a square of screen width
     * minus 100 px, e.g. 980 x 980 on a 1080 px wide screen.
     */
    protected void showDetailDialog(MyApplyFragment fragment, String imgsStr, String textContent) {
        // 图片处理
        int screenWidth = ScreenUtil.getScreenWidth((Context) fragment.getActivity());
        GoodDetailDialog goodsDetailDialog = new GoodDetailDialog(
                fragment.getActivity(), imgsStr
        );

        goodsDetailDialog.show();
        goodsDetailDialog
                .getWindow()
                .setLayout(screenWidth - 100,
                        screenWidth - 100);
    }



    /**
     * Caches the row's views from need_item and remembers the ApplyInfo last shown.
     */
    static class NeedViewHolder {
        public TextView needName;
        public TextView needCity;
        public TextView needCategory;
        public TextView needTime;
        public TextView needApplied;
        public TextView outsourcingPrice;
        public TextView unusedText;
        public TextView unusedTitle;
        public ImageView needIcon;
        ApplyInfo item;

        public static NeedViewHolder bind(View view) {
            NeedViewHolder holder = new NeedViewHolder();

            holder.needName = (TextView) view.findViewById(R.id.need_name);
            holder.needCity = (TextView) view.findViewById(R.id.need_city);
            holder.needCategory = (TextView) view
                    .findViewById(R.id.need_category);
            holder.outsourcingPrice = (TextView) view
                    .findViewById(R.id.outsourcing_price);
            holder.needTime = (TextView) view.findViewById(R.id.need_time);
            holder.needApplied = (TextView) view.findViewById(R.id.need_applied);
            holder.needIcon = (ImageView) view.findViewById(R.id.need_icon);

            return holder;
        }

        /**
         * Writes the name, area, type, date and price as text and loads the user image into the
         * icon, passing 320 through to ImageUtils.loadImage.
         */
        public void fill(Context context, ApplyInfo item) {

            this.item = item;

            // 名称
            needName.setText(this.item.projectName);

            // 发布者城市圈
            needCity.setText(this.item.areaName);

            // 分类
            needCategory.setText(this.item.type);

            // 发布需求的时间
            needTime.setText(formatDate(this.item.time));

            // 悬赏价格
            outsourcingPrice.setText(this.item.price);

            ImageUtils.loadImage(context,
                    needIcon,
                    this.item.userImage,
                    320);

        }
    }

    /**
     * time is epoch milliseconds, shown as a date only in the default time zone; e.g. 86400000
     * gives 1970-01-02 when that zone is UTC.
     */
    public static String formatDate(long time) {
        long ellipse = 0;
        long tt = ellipse + time;
        Date date = new Date(tt);
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
