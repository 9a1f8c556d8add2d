/*
 * An LRU cache of bitmaps for the supplier photo grid. Each bitmap is weighed by its row byte
 * count.
 */
package com.obnelin.dothing;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class SupplierPhotoBitmapCache extends LruCache<String, Bitmap> {
    final OrderSupplierInfoActivity.PhotoGridAdapter holder;

    SupplierPhotoBitmapCache(final OrderSupplierInfoActivity.PhotoGridAdapter a_holder, final int size) {
        super(size);
        this.holder = a_holder;
    }

    @Override
    protected int sizeOf(final String key, final Bitmap value) {
        // sizeOf delegates to rowBytesOf, which is protected and not final, so subclasses can
        // change the weight rule. The size given to the constructor bounds the total of these
        // weights.
        return rowBytesOf(key, value);
    }

    protected int rowBytesOf(final String key, final Bitmap value) {
        return value.getRowBytes();
    }
}
