/*
 * LRU cache of Bitmaps keyed by String for the user order image grid. Each entry is measured by
 * its bitmap's row byte count.
 */
package com.obnelin.dothing;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class UserOrderBitmapCache extends LruCache {
    final UserOrderInfoActivity.ImageGridAdapter owner;

    UserOrderBitmapCache(UserOrderInfoActivity.ImageGridAdapter owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        // Keys must be Strings and values Bitmaps, or the casts throw ClassCastException.
        return sizeOfBitmap((String) key, (Bitmap) value);
    }

    protected int sizeOfBitmap(String key, Bitmap bitmap) {
        // Counts one row only, e.g. 400 for a 100 px wide ARGB_8888 bitmap, so maxSize is in those
        // units.
        return bitmap.getRowBytes();
    }
}
