/*
 * An LRU cache of bitmaps for the personal section's image grid. Each entry is weighed by its
 * bitmap's row byte count.
 */
package com.obnelin.dothing;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class ImageCache extends LruCache<String, Bitmap> {
    final PensonalSection.ImageGridAdapter holder;

    ImageCache(final PensonalSection.ImageGridAdapter holder, final int count) {
        super(count);
        this.holder = holder;
    }

    @Override
    protected int sizeOf(final String key, final Bitmap value) {
        // The count passed to the constructor bounds the sum of these weights. For example, a
        // 100-pixel-wide ARGB_8888 bitmap weighs 400.
        return rowBytesOf(key, value);
    }

    protected int rowBytesOf(final String key, final Bitmap value) {
        return value.getRowBytes();
    }
}
