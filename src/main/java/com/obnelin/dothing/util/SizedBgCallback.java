/*
 * Loader callback for loadImageWithBg's sized path: when run, shows the bitmap from getBitmap()
 * and redraws the view, or the default background drawable when that bitmap is null.
 */
package com.obnelin.dothing.util;

import android.widget.ImageView;

import com.obnelin.dothing.ImageLoader;
import com.obnelin.dothing.R;

class SizedBgCallback extends ImageLoader.BitmapCallback {

    SizedBgCallback(ImageView view)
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
