/*
 * An LruCache for the grid adapter's Bitmaps, keyed by String, in which each entry weighs its
 * bitmap's row byte count, so the constructor size is a budget in those units.
 */
package com.obnelin.dothing;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapRowBytesCache extends LruCache {
	final NeedTalentInfoActivity.GridImageAdapter cacheOwner;
    BitmapRowBytesCache(NeedTalentInfoActivity.GridImageAdapter c, int size) {
        super(size);
        cacheOwner = c;
    }
 
    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((String)key, (Bitmap)value);
    }
 
    protected int sizeOfBitmap(String key, Bitmap b) {
        return b.getRowBytes();
    }
 
}
