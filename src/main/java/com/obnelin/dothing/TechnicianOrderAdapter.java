/*
 * Adapter that shows a list of Order rows for IamSupplierActivity. Rows are inflated from
 * tab_order_item, and their views are found once and cached in a ViewHolder kept as the row's tag.
 * Every getView call binds the current Order's number, date, name, price, project, image, sex icon
 * and status text. It also attaches a TechnicianClickListener that passes the tapped Order to the
 * listener set through setListener.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnelin.dothing.model.Order;
import com.obnelin.dothing.util.ImageUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TechnicianOrderAdapter extends BaseAdapter {

    /**
     * Public and replaced by setItems, so the adapter shows whichever list it was last given.
     */
    public ArrayList<Order> items = new ArrayList<Order>();
    /**
     * The screen that constructed this adapter. ViewHolder reads drawables from its row views.
     */
    IamSupplierActivity activity;
    /**
     * Set only by setListener; a row tap before that throws.
     */
    OnItemSelectedListener listener;

    public TechnicianOrderAdapter(IamSupplierActivity act) {
        activity = act;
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    public void setItems(ArrayList<Order> items) {
        this.items = items;
        // Replacing the list without this notify would leave the ListView showing the old rows.
        notifyDataSetChanged();
    }

    /**
     * Accepts the activity itself, which must therefore implement OnItemSelectedListener.
     */
    public void setListener(IamSupplierActivity listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Order item = items.get(position);
        ViewHolder holder;

        // A recycled row already carries its ViewHolder as a tag, so only a new row needs
        // inflating and lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) (activity.getActivity())
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.tab_order_item, null);
            holder = ViewHolder.create(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is replaced on each bind, so a recycled row reports its current Order, not
        // the one it showed before.
        convertView.setOnClickListener(new TechnicianClickListener(this, item));
        holder.bind(activity.getActivity(), item);
        return convertView;
    }

    static class ViewHolder {
        public TextView orderNum;
        public TextView name;
        public TextView date;
        public TextView price;
        public TextView status;
        public TextView needIntent;
        public ImageView icon;
        public ImageView sex;
        /**
         * Holds the Order most recently bound to this row.
         */
        Order item;

        public static ViewHolder create(View view) {
            ViewHolder holder = new ViewHolder();
            holder.orderNum = (TextView) view.findViewById(R.id.technician_order_num);
            holder.date = (TextView) view.findViewById(R.id.technician_date);
            holder.name = (TextView) view.findViewById(R.id.technician_name);
            holder.price = (TextView) view.findViewById(R.id.technician_price);
            holder.status = (TextView) view.findViewById(R.id.order_status);
            holder.needIntent = (TextView) view.findViewById(R.id.u_need_intent);
            holder.icon = (ImageView) view.findViewById(R.id.technician_order_icon);
            holder.sex = (ImageView) view.findViewById(R.id.sex);
            return holder;
        }

        public void bind(Context context, Order item) {
            this.item = item;
            orderNum.setText(this.item.orderNo);
            date.setText(formatDate(this.item.addTimestamp));
            name.setText(this.item.userName);
            price.setText(this.item.price);
            needIntent.setText(this.item.projectName);
            ImageUtils.loadImage(context, icon, this.item.userImage, 320);
            setSexIcon(sex, this.item.userSex);
            setStatusText(status, this.item.status);
        }

        /**
         * A new formatter per call formats in the default time zone, so timestamp 0 gives
         * "1970-01-01" in UTC. The value is treated as milliseconds.
         */
        public static String formatDate(long timestamp) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(new Date(timestamp));
        }

        /**
         * Values other than 0 or 1 leave the drawable the view already shows, which on a recycled
         * row is the previous Order's. A null sexType throws when unboxed.
         */
        public void setSexIcon(ImageView sex, Long sexType) {
            if (sexType.longValue() == 0L) {
                sex.setImageDrawable(sex.getResources().getDrawable(R.drawable.boy));
            } else if (sexType.longValue() == 1L) {
                sex.setImageDrawable(sex.getResources().getDrawable(R.drawable.girl));
            }
        }

        /**
         * Statuses 0 to 3 map to ordered, accepted, completed and cancelled; any other value
         * leaves the previous text in place.
         */
        public void setStatusText(TextView statusMsg, int status) {
            if (status == 0) {
                statusMsg.setText("已下单");
            } else if (status == 1) {
                statusMsg.setText("已接单");
            } else if (status == 2) {
                statusMsg.setText("已完成");
            } else if (status == 3) {
                statusMsg.setText("订单已取消");
            }
        }
    }
}
