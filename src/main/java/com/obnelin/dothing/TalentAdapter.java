/*
 * List adapter for saved talents. It holds JobDetail items, inflates R.layout.collect_talent_item
 * for new rows and keeps a ViewHolder in each row's tag. getView gives each row a fresh
 * TalentClickListener that forwards the talent to the adapter's DetailCallback. The holder fills
 * in the texts, the portrait, two star ratings and the certificate badge.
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

import com.obnelin.dothing.model.DetailCallback;
import com.obnelin.dothing.model.JobDetail;
import com.obnelin.dothing.util.ImageUtils;

import java.util.ArrayList;

/**
 * 收藏的人才列表适配器
 */

public class TalentAdapter extends BaseAdapter {
	
	/**
	 * getView reads this to inflate rows and bind them, so it must be set before the list draws.
	 */
	UserCollectActivity activity;
	/**
	 * Must be set through setClickListener before any row is tapped, because each row's listener
	 * calls it directly.
	 */
	DetailCallback clickListener;
	public ArrayList<JobDetail> talents = new ArrayList<JobDetail>();
	
	public TalentAdapter(UserCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return talents.size();
	}

	@Override
	public Object getItem(int arg0) {
		return talents.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	/**
	 * Keeps the given list itself and redraws; later changes to that list show only after another
	 * notify.
	 */
	public void setTalents(ArrayList<JobDetail> talents) {
		this.talents = talents;
		notifyDataSetChanged();
	}

	public void setClickListener(DetailCallback clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		JobDetail talent = talents.get(arg0);
		
		ViewHolder holder = null;
		if (arg1 == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			arg1 = inflater.inflate(R.layout.collect_talent_item, null);
			holder = ViewHolder.create(arg1);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		
		// A new listener is set on every bind, so a recycled row reports the talent it shows now,
		// not the one it was first built for.
		arg1.setOnClickListener(new TalentClickListener(this, talent));
		holder.bind(activity, talent);
		
		return arg1;
	}
	
	/**
	 * Holds one row's views so findViewById runs only when the row is first inflated.
	 */
	static class ViewHolder {
		ImageView portrait;
		TextView realname;
		TextView job;
		TextView category;
		TextView price;
		TextView distance;
		ImageView creditScores;
		ImageView ranking; // 项目评价

		ImageView certificate; // 个人认证是否通过
		JobDetail talent;

		private LruCache<String, Bitmap> bitmapCache;
		
		public static ViewHolder create(View arg1) {
			ViewHolder holder = new ViewHolder();
			
			holder.portrait = (ImageView) arg1.findViewById(R.id.talent_portrait);
			holder.realname = (TextView) arg1.findViewById(R.id.talents_realname);
			holder.price = (TextView) arg1.findViewById(R.id.outsourcing_price);
			holder.ranking = (ImageView) arg1.findViewById(R.id.talents_ranking); // 项目评价
			holder.certificate = (ImageView) arg1.findViewById(R.id.certificate);
			holder.creditScores = (ImageView) arg1.findViewById(R.id.crdit_Scores);

			holder.job = (TextView) arg1.findViewById(R.id.talent_job);
			holder.category = (TextView) arg1.findViewById(R.id.selects_category);
			holder.distance = (TextView) arg1.findViewById(R.id.talent_distance);
			return holder;
		}
		
		public void bind(Context context, JobDetail talent) {
			// Remembers the talent now bound to this row.
			this.talent = talent;
			ImageUtils.loadImage(context, portrait,
					this.talent.portrait, 320);
			realname.setText(this.talent.realName);
			job.setText(this.talent.career);
			category.setText(this.talent.careerNames);
			// Numbers are joined into strings. A distance of 350, for example, shows as 350
			// followed by the meter string.
			price.setText(this.talent.price  + "");
			distance.setText(this.talent.distance  + context.getString(R.string.meter));
			showStars(ranking, this.talent.careerScores);
			showStars(creditScores, this.talent.creditScores);
			
			showCertificate(certificate, this.talent.verified);
		}
		/**
		 * Only the value 1 sets the certificate image. Any other value clears the image.
		 */
		public void showCertificate(ImageView certificate,
				Long verified) {
			Context activity = certificate.getContext();
			// Clearing first means a recycled row never keeps an earlier talent's badge.
			certificate.setImageDrawable(null);
			// verified must be non-null, because comparing the Long with an int unboxes it.
			if (verified != 0) {
				if (verified == 1) {
					certificate.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.certificate));
					
				}
			}
			
		}
		/**
		 * Maps a score to a star image. 0 to 4 pick their matching image, and any other value
		 * shows five stars, so both 7 and -1 show five. scores must be non-null, since it is
		 * unboxed.
		 */
		public void showStars(ImageView ranking, Long scores) {
			Context activity = ranking.getContext();
			if (scores == 0) {
				ranking.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.zero_star));
				
			}else if (scores == 1) {
				ranking.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.one_star));
				
			}else if (scores == 2) {
				ranking.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.two_star));
				
			}else if (scores == 3) {
				ranking.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.three_star));
				
			}else if (scores == 4) {
				ranking.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.four_star));
				
			}else {
				ranking.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.five_star));
				
			}
		}
	}
}
