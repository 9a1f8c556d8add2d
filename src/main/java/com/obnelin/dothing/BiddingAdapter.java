/*
 * Feeds a list view with Candidate rows. getView reuses or inflates a bidding_item row and keeps a
 * BiddingViewHolder in the row's tag. The holder binds the candidate's price, name, careers,
 * portrait, distance, two star ratings and verification mark. Each row also gets a click listener
 * that passes its candidate to the DataSelectionCallback set through setItemListener, and setItems
 * replaces the list and triggers a redraw. The holder's star and certificate images are read
 * through the static context field, so an adapter must have been built before any row is bound.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnelin.dothing.model.Candidate;
import com.obnelin.dothing.model.DataSelectionCallback;
import com.obnelin.dothing.util.ImageUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BiddingAdapter extends BaseAdapter {

	/**
	 * Static, so every adapter and every view holder uses the application context of the most
	 * recently built adapter. showCertificate and showStars read it.
	 */
	public static Context context;

	/**
	 * Each row click calls onSelected on this field, so setItemListener must run before rows can
	 * be tapped.
	 */
	DataSelectionCallback itemListener;

	/**
	 * Held by reference: setItems swaps in the caller's own list, and getCount, getItem and
	 * getView read it directly.
	 */
	public ArrayList<Candidate> items = new ArrayList<Candidate>();

	/**
	 * Only the activity's application context is taken here; the click listener is set separately
	 * through setItemListener.
	 */
	public BiddingAdapter(MyProjectInfoActivity activity) {

		context = activity.getApplicationContext();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Ids are row positions, so the same candidate gets a different id once the list is replaced
	 * or reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setItems(ArrayList<Candidate> items) {

		// Later changes the caller makes to this list show only after another
		// notifyDataSetChanged.
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * The activity is stored in a DataSelectionCallback field, so MyProjectInfoActivity must
	 * implement that interface.
	 */
	public void setItemListener(MyProjectInfoActivity myProjectInfoActivity) {

		this.itemListener = myProjectInfoActivity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Candidate item = items.get(position);

		View v = convertView;
		BiddingViewHolder holder;
		// A null convertView means no row is available for reuse, so one is inflated and its
		// holder stored in the tag; a reused row hands back the holder made when it was inflated.
		if (v == null) {

			// 获取布局
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bidding_item, null);
			// 创建holder
			holder = BiddingViewHolder.createHolder(v);
			v.setTag(holder);
		} else {
			holder = (BiddingViewHolder) v.getTag();
		}

		// Set on every call, not only on inflation, because a reused row now shows a different
		// candidate and its old listener would report the old one.
		v.setOnClickListener(new BiddingItemClickListener(this, item));

		// 数据绑定
		holder.bind(parent.getContext(), item);

		return v;
	}

	/**
	 * Caches a row's child views so the findViewById lookups run once per inflated row, while bind
	 * refills them each time the row shows another candidate.
	 */
	static class BiddingViewHolder {

		public TextView careerView;
		public TextView nameView;
		TextView priceView;
		TextView distanceView;
		
		/**
		 * The candidate last bound to this holder; bind overwrites it whenever the row is reused.
		 */
		Candidate item;
		ImageView portraitView;
		ImageView rankingView;
		ImageView certificateView;
		ImageView creditView;
		private LruCache<String, Bitmap> cache;

		/**
		 * Looks up each child by id in the inflated bidding_item layout, which must contain all
		 * eight ids for bind to work.
		 */
		public static BiddingViewHolder createHolder(View v) {
			BiddingViewHolder holder = new BiddingViewHolder();

			holder.careerView = (TextView) v.findViewById(R.id.career);
			holder.nameView = (TextView) v.findViewById(R.id.name);
			holder.portraitView = (ImageView) v.findViewById(R.id.talent_portrait);
			holder.priceView = (TextView) v.findViewById(R.id.outsourcing_price);
			holder.rankingView = (ImageView) v.findViewById(R.id.talents_ranking);
			holder.certificateView = (ImageView) v.findViewById(R.id.certificate);
			holder.creditView = (ImageView) v.findViewById(R.id.crdit_Scores);
			holder.distanceView= (TextView) v.findViewById(R.id.talent_distance);

			return holder;
		}

		public void bind(final Context context, Candidate item) {
			this.item = item;

			priceView.setText(this.item.price);
			nameView.setText(this.item.userName);
			careerView.setText(this.item.careerNames);

			ImageUtils.loadImage(context, portraitView, this.item.portrait, 320);

			// Under 1000 is shown in meters. Between 1000 and 10,000,000 it is kilometers to one
			// decimal, e.g. 2345 gives 2.345 and then "2.3". From 10,000,000 up it is shown as
			// unlimited.
			if (this.item.distance < 1000) {

				distanceView.setText(this.item.distance + context.getString(R.string.meter));
			} else if (this.item.distance < 10000000 && this.item.distance >= 1000) {
				BigDecimal big = BigDecimal.valueOf(this.item.distance, 3);
				BigDecimal d1 = big.setScale(1, BigDecimal.ROUND_HALF_UP);
				distanceView.setText(d1+ context.getString(R.string.kilometer));
			} else if (this.item.distance >= 10000000) {
				distanceView.setText(context.getString(R.string.unlimited));
			}

			showStars(rankingView, this.item.careerScores);// 人才星级评分

			showStars(creditView, this.item.creditScores);// 信用星级评分

			showCertificate(certificateView, this.item.verified);// 实名认证

		}

		 public void showCertificate(ImageView imageView,
				int isVerification) {
			// Only the value 1 sets the certificate image. Any other value clears the view.
			if (isVerification == 1) {
				imageView.setImageDrawable(context.getResources().getDrawable(
						R.drawable.certificate));
			} else {
				imageView.setImageDrawable(null);
			}
		}

		/**
		 * Rates 0 through 4 map to the matching drawable; every other value, including 5, anything
		 * higher and negatives, falls to five_star, so both 7 and -1 show five stars.
		 */
		public void showStars(ImageView imageView, int rate) {

			if (rate == 0) {
				imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.zero_star));
			} else if (rate == 1) {
				imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.one_star));
			} else if (rate == 2) {
				imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.two_star));
			} else if (rate == 3) {
				imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.three_star));
			} else if (rate == 4) {
				imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.four_star));
			} else {
				imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.five_star));
			}
		}

	}

}
