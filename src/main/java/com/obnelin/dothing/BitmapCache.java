package com.obnelin.dothing;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
    final OrderFinderInfoActivity.PhotoAdapter adapter;

    BitmapCache(OrderFinderInfoActivity.PhotoAdapter owner, int i) {
        super(i);
        this.adapter = owner;
    }

    /**
     * Entries are weighed by getRowBytes(), the bytes of a single row. The max size given to the
     * constructor is therefore in those units, not whole-bitmap bytes.
     */
    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeOfBitmap(key, value);
    }

    /**
     * Size of a cache entry, measured as the bitmap's row bytes.
     *
     * @param bitmap
     * bitmap for which the size is calculated
     *
     * @return the bitmap's row bytes
     */
    protected int sizeOfBitmap(String url, Bitmap bitmap) {
        return bitmap.getRowBytes();
    }
}
