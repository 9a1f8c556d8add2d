/*
 * An LruCache whose entries are weighed by their bitmap's getRowBytes value, so maxSize counts in
 * those units; keys are cast to String and values to Bitmap.
 */
package com.obnelin.dothing;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapMemoryCache extends LruCache {
    final ChangePensonalSection owner;
    BitmapMemoryCache(ChangePensonalSection owner, int maxSize){
        super(maxSize);
        this.owner = owner;
    }
    @Override
    protected int sizeOf(Object key, Object value) {
        return bitmapSize((String) key, (Bitmap) value);
    }

    protected int bitmapSize(String key, Bitmap value) {
        return value.getRowBytes();
    }
}
