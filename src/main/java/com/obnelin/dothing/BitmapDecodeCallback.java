/*
 * Finishes an ImageLoader HTTP fetch. On status 0 it decodes the bytes scaled down to the
 * requested pixel budget, caches the bitmap under (url, size), and hands it to the caller's
 * callback.
 */
package com.obnelin.dothing;

import android.graphics.Bitmap;

import com.obnelin.dothing.network.ResponseCallback;

class BitmapDecodeCallback extends ResponseCallback
{
	BitmapDecodeCallback(int size, String url, ImageLoader.BitmapCallback callback)
	{
		this.size = size;
		this.url = url;
		this.callback = callback;
	}

	private final int size;
	private final String url;
	private final ImageLoader.BitmapCallback callback;

	@Override
	public void run()
	{
		if (getStatusCode() == 0)
		{
			Bitmap bitmap = ImageLoader.decodeSampled(getResponse(), size);
			if (bitmap != null)
			{
				ImageLoader.putBitmapWithSize(url, bitmap, size);
				if (callback != null)
				{
					((ImageLoader.BitmapCallback) callback).bitmap = bitmap;
					callback.run();
				}
			}
		}
		// Runs after failures too, so the URL leaves loadingUrls and a later request can fetch it
		// again.
		synchronized (ImageLoader.loadingUrls)
		{
			ImageLoader.loadingUrls.remove(url);
		}
	}
}
