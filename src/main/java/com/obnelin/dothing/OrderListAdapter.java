/*
 * Feeds a list of Order items to an Android list view, inflating u_order_item rows and reusing
 * them through a ViewHolder kept in each row's tag. getView binds the order at the given position:
 * it sets the date, owner name, order number, project name and price text, loads the owner image,
 * and maps the sex and status codes to a drawable or a label. The fragment passed to the
 * constructor is held in a static field that is shared by every adapter instance and overwritten
 * on each construction; the holder uses it for resources and getView uses it for the inflater.
 * Each row also gets an OrderListItemClickListener built from this adapter and its order.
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

public class OrderListAdapter extends BaseAdapter {
	
	/**
	 * setItems replaces this list as a whole; getCount and getView read it by position, so
	 * positions must be below its size.
	 */
	public ArrayList<Order> items = new ArrayList<Order>();
	/**
	 * Static so the static ViewHolder methods can reach the fragment's resources; the most
	 * recently constructed adapter sets it.
	 */
	static IamFinderFragment fragment;
	public OrderListAdapter(IamFinderFragment fragment) {
		OrderListAdapter.fragment = fragment;
	}
	
	static class ViewHolder {
		Order item;
		/**
		 * Looks up each child view once per inflated row, so later binds skip findViewById.
		 */
		public static ViewHolder fromView(View v) {
			ViewHolder holder = new ViewHolder();
			holder.dateView = (TextView) v.findViewById(R.id.u_date);
			holder.nameView = (TextView) v.findViewById(R.id.u_name);
			holder.statusView = (TextView) v.findViewById(R.id.order_status);
			holder.orderNumView = (TextView) v.findViewById(R.id.u_order_num);
			holder.needIntentView = (TextView) v.findViewById(R.id.u_need_intent);
			holder.priceView = (TextView) v.findViewById(R.id.u_price);
			holder.iconView = (ImageView) v.findViewById(R.id.u_order_icon);
			holder.sexView = (ImageView) v.findViewById(R.id.sex);
			return holder;
		}

		public TextView dateView;
		public TextView nameView;
		public TextView statusView;
		public TextView orderNumView;
		public TextView needIntentView;
		public TextView priceView;
		public ImageView iconView;
		public ImageView sexView;
		
		/**
		 * Remembers the order and pushes its fields into the cached views, passing 320 along with
		 * the owner image to ImageUtils.loadImage.
		 */
		public void bind(Context context, Order item) {
			this.item = item;

			dateView.setText(formatDate(this.item.addTimestamp));
			nameView.setText(this.item.ownerName);
			orderNumView.setText(this.item.orderNo);
			needIntentView.setText(this.item.projectName);
			priceView.setText(this.item.price);
			
			ImageUtils.loadImage(context, iconView,
					this.item.ownerImage, 320);
			setSex(sexView, this.item.ownerSex);
			setStatus(statusView, this.item.status);
		}
		
		/**
		 * Maps status 0 to 3 to the placed, accepted, completed and cancelled labels; any other
		 * value leaves the recycled view's previous text in place.
		 */
		public void setStatus(TextView statusView, int status) {
			if (status == 0) {
				statusView.setText("已下单");
			} else if (status == 1) {
				statusView.setText("已接单");
			} else if (status == 2) {
				statusView.setText("已完成");
			} else if (status == 3) {
				statusView.setText("订单已取消");
			}
		}
		
		/**
		 * 0 shows the boy drawable and 1 the girl drawable; other values keep whatever image the
		 * reused view had, and a null Long throws when unboxed for the comparison.
		 */
		public void setSex(ImageView userSex, Long userSex2) {
			if (userSex2 == 0) {
				userSex.setImageDrawable(fragment.getResources().getDrawable(R.drawable.boy));
			} else if (userSex2 == 1) {
				userSex.setImageDrawable(fragment.getResources().getDrawable(R.drawable.girl));
			}
		}
		
		/**
		 * Star counts 0 to 4 pick the matching drawable; every other value, including 5, anything
		 * higher and negatives, shows five_star.
		 */
		public void setStar(ImageView image, Long userStar) {
			if (userStar == 0) {
				image.setImageDrawable(fragment.getResources().getDrawable(R.drawable.zero_star));
			} else if (userStar == 1) {
				image.setImageDrawable(fragment.getResources().getDrawable(R.drawable.one_star));
			} else if (userStar == 2) {
				image.setImageDrawable(fragment.getResources().getDrawable(R.drawable.two_star));
			} else if (userStar == 3) {
				image.setImageDrawable(fragment.getResources().getDrawable(R.drawable.three_star));
			} else if (userStar == 4) {
				image.setImageDrawable(fragment.getResources().getDrawable(R.drawable.four_star));
			} else {
				image.setImageDrawable(fragment.getResources().getDrawable(R.drawable.five_star));
			}
		}

		/**
		 * Formats epoch milliseconds as year-month-day in the default time zone; for example, 0
		 * prints as 1970-01-01 in UTC.
		 */
		public static String formatDate(long addTime) {
			SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyyy-MM-dd");
			return simpleDataFormat.format(new Date(
					addTime + 0));
		}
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
		// The row position doubles as its id, so ids shift whenever items are reordered or
		// replaced.
		return position;
	}
	
	/**
	 * Keeps the caller's list object itself and redraws, so later changes to that list appear on
	 * the next redraw.
	 */
	public void setItems(ArrayList<Order> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	OnItemPickedListener listener;
	public void setListener(IamFinderFragment fragment) {
		this.listener = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		Order item = this.items.get(position);
		
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder stored in the tag; otherwise the tag's holder is reused.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) fragment.getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.u_order_item, null);
			
			holder = ViewHolder.fromView(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// A new listener is attached on every call; otherwise a recycled row would keep the click
		// target of the order it showed before.
		view.setOnClickListener(new OrderListItemClickListener(this, item));
		
		holder.bind(fragment.getActivity(), item);
		
		return view;
	}
}
