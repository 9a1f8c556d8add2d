/*
 * Loader callback for loadCircleImage's sized path: when run, crops the bitmap from getBitmap() to
 * a circle, or builds a circular default icon when that bitmap is null.
 */
package com.obnelin.dothing.util;

import android.content.Context;
import android.widget.ImageView;

import com.obnelin.dothing.ImageLoader;
import com.obnelin.dothing.R;

class SizedCircleIconCallback extends ImageLoader.BitmapCallback {

    SizedCircleIconCallback(ImageView view, Context c)
    {
        super();
        this.view = view;
        context = c;
    }

    public void run()
    {
        if(getBitmap() != null)
        {
            // Half the shorter side, as in loadCircleImage, so a 64x48 bitmap gives radius 24 and
            // a 48x48 circle taken from its top-left corner.
            int radius = Math.min(getBitmap().getWidth(), getBitmap().getHeight()) / 2;
            view.setImageBitmap(ImageUtils.toCircle(getBitmap(), radius));
            view.invalidate();
        } else
        {
            int dim[] = ImageUtils.resourceSize(context, R.drawable.default_icon);
            int radius = Math.min(dim[0], dim[1]) / 2;
            view.setImageBitmap(ImageUtils.circleResource(context, R.drawable.default_icon, radius));
        }
    }

    private final ImageView view;
    private final Context context;
}
