/*
 * Caches the four views of one comment row and fills them from a Comment: avatar, user name, text
 * and creation time. bind must run on the inflated row before fill, and fill also keeps the
 * comment in evaluation.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnelin.dothing.model.Comment;
import com.obnelin.dothing.util.ImageUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;

class EvaluateViewHolder {
    ImageView icon;
    TextView name;
    TextView content;
    TextView evaluateTime;
    Comment evaluation;

    public static EvaluateViewHolder bind(View view) {
        EvaluateViewHolder holder = new EvaluateViewHolder();

        holder.icon = (ImageView) view.findViewById(R.id.uer_icon);

        holder.name = (TextView) view.findViewById(R.id.name);
        holder.content = (TextView) view.findViewById(R.id.content);
        holder.evaluateTime = (TextView) view.findViewById(R.id.evaluate_time);
        return holder;
    }

    public void fill(Context context, Comment item) {
        evaluation = item;

        // 圖示
        ImageUtils.loadImage(context, icon, evaluation.image, 320);

        //用戶名
        name.setText(evaluation.userName);

        //評論內容
        content.setText(evaluation.content);

        //評論時間
        evaluateTime.setText(formatTime(evaluation.genTime));
    }

    /**
     * time is epoch milliseconds, and adding ellipse (0) leaves it unchanged. The output uses the
     * device's default time zone, so 0 gives 1970-01-01 00:00:00 when that zone is UTC.
     */
    public static String formatTime(long time) {
        long ellipse = 0;
        long tt = ellipse + time;
        Date date = new Date(tt);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
