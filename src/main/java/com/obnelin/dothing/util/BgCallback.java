/*
 * Loader callback that, when run, shows the bitmap from getBitmap() in the target view and redraws
 * it, or the default background drawable when that bitmap is null.
 */
package com.obnelin.dothing.util;

import android.widget.ImageView;

import com.obnelin.dothing.ImageLoader;
import com.obnelin.dothing.R;

class BgCallback extends ImageLoader.BitmapCallback {

    BgCallback(ImageView view)
    {
        super();
        this.view = view;
    }

    public void run()
    {
        if(getBitmap() != null)
        {
            view.setImageBitmap(getBitmap());
            view.invalidate();
        } else
        {
            view.setImageResource(R.drawable.default_bg);
        }
    }

    private final ImageView view;
}
