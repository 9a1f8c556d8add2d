/*
 * Binds a list of Talent records to list rows showing portrait, name, price, career names,
 * distance, two star ratings and a certificate mark. getView inflates or reuses a row, attaches
 * fresh click listeners for the current talent, then lets TalentViewHolder fill the views. Tapping
 * the portrait opens a square detail dialog through showDetailDialog. Tapping the row reports the
 * talent to the callback set with setTalentSelectionListener.
 */
package com.obnelin.dothing.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnelin.dothing.R;
import com.obnelin.dothing.util.GoodDetailDialog;
import com.obnelin.dothing.util.ImageUtils;
import com.obnelin.dothing.util.ScreenUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TalentAdapter extends BaseAdapter {
    /**
     * The Context this adapter inflates its rows with and shows the detail dialog on.
     */
    public Context appContext;
    /**
     * Receives row clicks; it must be set before any row is tapped, since
     * TalentSelectClickListener calls it directly.
     */
    TalentSelectionCallback listener;
    /**
     * Rows come from this list; setTalents swaps in the caller's list itself rather than a copy.
     */
    public ArrayList<Talent> talents = new ArrayList<Talent>();

    public TalentAdapter(Context context) {
        appContext = context;
    }

    @Override
    public int getCount() {
        return talents.size();
    }

    @Override
    public Object getItem(int position) {
        return talents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 人才列表
     * @param talents
     */
    public void setTalents(ArrayList<Talent> talents) {
        this.talents = talents;
        // Tells the attached list to redraw, so the new talents appear without further calls.
        notifyDataSetChanged();
    }

    public void setTalentSelectionListener(TalentSelectionCallback listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Talent talent = (Talent) talents.get(position);
        TalentViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.talents_item, null);
            holder = TalentViewHolder.createFromView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TalentViewHolder) convertView.getTag();
        }
        // Listeners are replaced on every bind because a reused row would otherwise still act on
        // the talent it showed before.
        holder.portrait.setOnClickListener(new TalentDetailClickListener(this, talent));
        convertView.setOnClickListener(new TalentSelectClickListener(this, talent));
        holder.bindTalent(appContext, talent);
        return convertView;
    }

    /**
     * Sizes the dialog to a square of the screen width minus 100 pixels; e.g. a 1080-pixel-wide
     * screen gives 980 by 980.
     */
    public void showDetailDialog(Context context, String url, String title) {
        int i = ScreenUtil.getScreenWidth(context);
        GoodDetailDialog dialog = new GoodDetailDialog(context, title);
        dialog.show();
        dialog.getWindow().setLayout(i-100, i-100);
    }

    /**
     * Holds one row's views and the talent last bound to it, and turns raw talent numbers into
     * display text and drawables.
     */
    static class TalentViewHolder {
        ImageView portrait,ranking,certificate, creditStars;

        TextView realName, price, category, distance;
        private LruCache<String, Bitmap> cache;

        Talent talent;

        /**
         * Looks each view up once when a row is inflated; the holder is then kept in the row's
         * tag.
         */
        public static TalentViewHolder createFromView(View view) {
            TalentViewHolder holder = new TalentViewHolder();
            holder.portrait = (ImageView) view.findViewById(R.id.talent_portrait);
            holder.realName = (TextView) view.findViewById(R.id.talents_realname);
            holder.price = (TextView) view.findViewById(R.id.outsourcing_price);
            holder.ranking = (ImageView) view.findViewById(R.id.talents_ranking);
            holder.certificate = (ImageView) view.findViewById(R.id.certificate);
            holder.creditStars=(ImageView) view.findViewById(R.id.crdit_Scores);
            holder.category = (TextView) view.findViewById(R.id.selects_category);
            holder.distance=(TextView)view.findViewById(R.id.talent_distance);
            return holder;
        }

        public void bindTalent(Context context, Talent talent) {
            this.talent = talent;
            // The portrait is loaded through ImageUtils with the context passed in, which here is
            // the adapter's context.
            ImageUtils.loadImage(context, this.portrait,
                    this.talent.portrait, 320);
            this.realName.setText(this.talent.realName);
            this.category.setText(this.talent.careerNames);
            this.price.setText(this.talent.price + "");

            // The first of three distance bands: below 1000 prints metres, e.g. 850 becomes 850
            // followed by the meter string; a negative value also falls here.
            if (this.talent.distance.longValue() < 1000L)
                this.distance.setText(this.talent.distance + context.getString(R.string.meter));
            else if ((this.talent.distance.longValue() < 100000000L) && (this.talent.distance.longValue() >= 1000L)) {
                // valueOf(d, 3) divides by 1000 and setScale(1, 4) rounds half up to one decimal,
                // e.g. 12345 gives 12.3 and 12350 gives 12.4.
                BigDecimal localBigDecimal = BigDecimal.valueOf(this.talent.distance.longValue(), 3).setScale(1, 4);
                this.distance.setText(localBigDecimal + context.getString(R.string.kilometer));
            } else if (this.talent.distance.longValue() >= 100000000L)
                this.distance.setText(context.getString(R.string.unlimited));
            showStarRating(this.ranking, this.talent.careerScores);
            showStarRating(this.creditStars, this.talent.crditScores);
            showCertificate(this.certificate, this.talent.isVerification);
        }

        /**
         * The image is set only when verification is 1. Any other value clears the ImageView.
         */
        public void showCertificate(ImageView imageView,int verification){
            if (verification != 0 && verification == 1)
                imageView.setImageDrawable(imageView.getResources().getDrawable(R.drawable.certificate));
            else
                imageView.setImageDrawable(null);
        }

        /**
         * Scores 0 to 4 pick the matching star drawable; anything else, including 5, negative or
         * larger values, shows five stars.
         */
        public void showStarRating(ImageView imageView,int score) {
                     if(score==0) {
                         imageView.setImageDrawable(imageView.getResources().getDrawable(R.drawable.zero_star));
                            }else if(score==1) {
                         imageView.setImageDrawable(imageView.getResources().getDrawable(R.drawable.one_star));
                               }else if(score==2) {
                         imageView.setImageDrawable(imageView.getResources().getDrawable(R.drawable.two_star));
                               }else if(score==3) {
                         imageView.setImageDrawable(imageView.getResources().getDrawable(R.drawable.three_star));
                               }else if(score==4) {
                         imageView.setImageDrawable(imageView.getResources().getDrawable(R.drawable.four_star));
                             }else {
                         imageView.setImageDrawable(imageView.getResources().getDrawable(R.drawable.five_star));
                                }
            }




    }
}
