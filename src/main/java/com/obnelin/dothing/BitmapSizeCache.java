/*
 * LRU bitmap cache keyed by string whose capacity is counted in bytes rather than entries,
 * charging each bitmap its row byte count.
 */
package com.obnelin.dothing;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapSizeCache extends LruCache<String, Bitmap> {

	final ProjectUserInfoActivity.GridImageAdapter owner;

	BitmapSizeCache(ProjectUserInfoActivity.GridImageAdapter adapter, int maxSize) {
		super(maxSize);
		this.owner = adapter;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return bitmapSize(key, value);
	}

	protected int bitmapSize(String key, Bitmap value) {
		// This is the size of one pixel row, not the whole image, so a 100-pixel-wide ARGB_8888
		// bitmap counts 400 whatever its height.
		return value.getRowBytes();
	}
}
