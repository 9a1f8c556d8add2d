/*
 * Loader callback for loadRoundedImage's sized path: when run, rounds the bitmap from getBitmap()
 * with the stored pixel radius and redraws the view. If that bitmap is null, it shows the default
 * shop logo, rounded the same way.
 */
package com.obnelin.dothing.util;

import android.content.Context;
import android.widget.ImageView;

import com.obnelin.dothing.ImageLoader;
import com.obnelin.dothing.R;

class SizedRoundedCallback extends ImageLoader.BitmapCallback {

    SizedRoundedCallback(ImageView view, int radius, Context context)
    {
        super();
        this.view = view;
        this.radius = radius;
        this.context = context;
    }

    public void run()
    {
        if(getBitmap() != null)
        {
            view.setImageBitmap(ImageUtils.roundCorners(getBitmap(), radius));
            view.invalidate();
        } else
        {
            view.setImageBitmap(ImageUtils.roundedResource(context, R.drawable.shoplogo_default, radius));
        }
    }

    private final ImageView view;
    private final int radius;
    private final Context context;
}
