/*
 * Loads remote images as bitmaps with two caches: a map of soft references in memory, keyed by URL
 * and pixel budget, and files on external storage. showImageWithSize checks memory first, then
 * decodes any non-empty disk file. It then queues an ImageLoadTask on a three-thread pool, which
 * downloads the file and decodes it again if its length changed. loadImageWithSize instead fetches
 * bytes into BitmapDecodeCallback. Each shared collection is accessed under its own lock.
 * initMaxPixels should run first; until then the default budget is -1, which turns off
 * downsampling.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.util.MiscUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader
{

	/**
	 * Square of the longer screen side, e.g. 1280x720 gives 1280² = 1638400. The value is -1 until
	 * initMaxPixels runs.
	 */
	private static int maxPixels = -1;
	/**
	 * The VM may clear soft references when memory runs low, so a cache hit can still return null
	 * from get().
	 */
	private static HashMap<CacheKey, SoftReference<Bitmap>> memoryCache = new HashMap<CacheKey, SoftReference<Bitmap>>();
	private static ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * URLs with a loadImageWithSize fetch in progress; BitmapDecodeCallback removes each one when
	 * it finishes.
	 */
	static HashSet<String> loadingUrls = new HashSet<String>();
	/**
	 * Tasks that are queued or running; each task removes itself in its finally block.
	 */
	private static HashSet<ImageLoader.ImageLoadTask> loadingTasks = new HashSet<ImageLoader.ImageLoadTask>();

	public static void initMaxPixels(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		maxPixels = Math.max(display.getWidth(), display.getHeight());
		maxPixels *= maxPixels;
	}

	@Deprecated
	public static void loadImage(String uri, BitmapCallback callback)
	{
		loadImageWithSize(uri, maxPixels, callback);
	}

		/**
		 * Maps a URI to a file under acmeapp/image on external storage. The file name is the URI's
		 * hashCode plus the extension MimeTypeMap takes from the URI. Returns null if any step
		 * throws.
		 */
		public static File getCacheFile(String uri)
		{
			try
			{
				File file;
				File cacheDir = Environment.getExternalStorageDirectory();
				File imageDir = new File(cacheDir, "/acmeapp/image/");
				if (!imageDir.exists())
				{
					imageDir.mkdirs();
				}
				try
				{
					// The .nomedia marker keeps the media scanner out of this folder; a failure to
					// create it is ignored.
					new File(imageDir, ".nomedia").createNewFile();
				}
				catch (Exception ex2)
				{
				}

				String ext = MimeTypeMap.getFileExtensionFromUrl(uri);
				file = new File(imageDir, uri.hashCode() + "." + ext);

				return file;
			}
			catch (Exception e)
			{
				return null;
			}
		}

	/**
	 * On a memory hit the callback runs at once on the caller's thread. Otherwise a single fetch
	 * per URL starts, and a second request for a URL already loading returns without running its
	 * callback.
	 */
	@Deprecated
	public static void loadImageWithSize(String uri, int pixels, BitmapCallback callback)
	{
		SoftReference<Bitmap> ref;
		synchronized (memoryCache)
		{
			ref = memoryCache.get(new CacheKey(uri, pixels));
		}
		if (ref != null && callback != null)
		{
			callback.bitmap = ref.get();
		}

		if (callback != null && callback.bitmap != null)
		{
			callback.run();
		}
		else
		{
			// The check and the add share one lock, so two threads cannot both start a fetch for
			// the same URL.
			synchronized (loadingUrls)
			{
				if (loadingUrls.contains(uri))
				{
					return;
				}
				loadingUrls.add(uri);
			}

			HttpUtils.getAsyncFuture(uri, new BitmapDecodeCallback(pixels, uri, callback));
		}
	}

	public static void showImage(Context context, String url, File cache, BitmapCallback callback)
	{
		showImageWithSize(context, url, cache, maxPixels, callback);
	}

	/**
	 * Needs a thread with a Looper, because new Handler() binds to the calling thread and
	 * callbacks are posted back to it. The callback can be posted twice: once from the disk file
	 * and again after a download changes that file.
	 */
	public static void showImageWithSize(Context context, String url, final File file, int pixels,
			BitmapCallback callback)
	{
		SoftReference<Bitmap> ref;
		synchronized (memoryCache)
		{
			ref = memoryCache.get(new CacheKey(url, pixels));
		}
		if (ref != null && callback != null)
		{
			callback.bitmap = ref.get();
		}

		Handler handler = new Handler();

		if (callback != null && callback.bitmap != null)
		{
			handler.post(callback);
		}
		else
		{
			// A missing file has length 0, so only non-empty cached files are decoded here. The
			// download task is queued either way, to refresh the file.
			if (callback != null && file.length() > 0)
			{
				loadFromDisk(url, file, handler, pixels, callback);
			}

			ImageLoadTask task = new ImageLoadTask(handler, url, file, pixels, callback);
			synchronized (loadingTasks)
			{
				if (loadingTasks.add(task))
				{
					executor.submit(task);
				}
			}
		}
	}

	/**
	 * Decodes on the calling thread. If the file exists, it posts the callback even when decoding
	 * fails; in that case bitmap keeps whatever value it had.
	 */
	private static void loadFromDisk(String url, File file, Handler handler, int pixels, BitmapCallback callback)
	{
		if (file.exists())
		{

			try
			{
				Bitmap bitmap = decodeSampled(MiscUtils.readAllBytes(new FileInputStream(file)), pixels);
				if (bitmap != null)
				{
					putBitmapWithSize(url, bitmap, pixels);
					callback.bitmap = bitmap;
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			handler.post(callback);
		}
	}

	/**
	 * Finds only entries stored with the default budget, maxPixels.
	 */
	public static Bitmap getCachedBitmap(String url)
	{
		return getMemoryBitmap(url, maxPixels);
	}

	public static Bitmap getMemoryBitmap(String url, int pixels)
	{
		SoftReference<Bitmap> ref;
		synchronized (memoryCache)
		{
			ref = memoryCache.get(new CacheKey(url, pixels));
		}
		return ref != null ? ref.get() : null;
	}

	public static void putBitmap(String url, Bitmap bitmap)
	{
		putBitmapWithSize(url, bitmap, maxPixels);
	}

	public static void putBitmapWithSize(String url, Bitmap bitmap, int pixels)
	{
		synchronized (memoryCache)
		{
			memoryCache.put(new CacheKey(url, pixels), new SoftReference<Bitmap>(bitmap));
		}
	}

	/**
	 * The first pass, with inJustDecodeBounds set, reads only outWidth and outHeight; the second
	 * pass decodes using the computed sample size. Returns null for bytes that are not an image,
	 * or when decoding runs out of memory.
	 */
	static Bitmap decodeSampled(byte[] data, int maxPixels)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);

		options.inSampleSize = calculateSampleSize(options, maxPixels);
		options.inJustDecodeBounds = false;

		Bitmap bitmap = null;

		try
		{
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		}
		catch (OutOfMemoryError e)
		{
		}

		return bitmap;
	}

	/**
	 * Example: a 4000x3000 image with maxPixels 1638400 gives ceil(sqrt(12000000/1638400)) =
	 * ceil(2.71) = 3, and the loop doubles 1→2→4, so ratio is 4. Above 8 the value is rounded up
	 * to a multiple of 8 instead, so i = 10 gives 16.
	 */
	private static int calculateSampleSize(BitmapFactory.Options options, int maxPixels)
	{
		int ratio = 1;
		if (maxPixels != -1)
		{
			int i = (int) Math.ceil(Math.sqrt((double) options.outWidth * options.outHeight / maxPixels));
			if (i <= 8)
			{
				// smallest power of two not below i
				for (ratio = 1; ratio < i; ratio <<= 1)
				{
				}
			}
			else
			{
				ratio = ((i + 7) / 8) * 8;
			}
		}
		return ratio;
	}

	/**
	 * Runs on the executor. If external storage is mounted and the task is not cancelled, it
	 * passes url and file to HttpUtils.downloadFile. It decodes through loadFromDisk only when the
	 * file length changed, so an unchanged file does not post the callback again.
	 */
	public static class ImageLoadTask implements Runnable
	{

		private Handler handler;
		private File file;
		private String url;
		private int size;
		/**
		 * Checked once, before the download starts; cancelling after that does not affect the
		 * current run.
		 */
		private boolean cancelled = false;
		private BitmapCallback callback;

		public ImageLoadTask(Handler handler, String url, File file, int size, BitmapCallback callback)
		{
			this.handler = handler;
			this.url = url;
			this.file = file;
			this.size = size;
			this.callback = callback;
		}

		@Override
		public void run()
		{
			try
			{
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{
					if (cancelled)
					{
						return;
					}

					long oldLen = file.length();
					HttpUtils.downloadFile(url, file);
					if (file.length() != oldLen && callback != null)
					{
						loadFromDisk(url, file, handler, size, callback);
					}

				}
			}
			catch (Exception e)
			{
				// On failure the callback still runs, with a null bitmap, unless the disk pass
				// already supplied one.
				if (callback != null && callback.bitmap == null)
				{
					handler.post(callback);
				}
				return;
			}
			finally
			{
				// Removing the task in finally lets a later call queue a new task for this image,
				// whether this run succeeded, failed or returned early.
				synchronized (loadingTasks)
				{
					loadingTasks.remove(this);
				}

			}
		}

		public void cancel()
		{
			cancelled = true;
		}

		public boolean isCancelled()
		{
			return cancelled;
		}
	}

	/**
	 * Subclasses read bitmap in run; the loader sets it before running or posting them. bitmap can
	 * be null when loading failed.
	 */
	public static abstract class BitmapCallback implements Runnable
	{

		Bitmap bitmap;

		public Bitmap getBitmap()
		{
			return bitmap;
		}
	}

	/**
	 * The same URL at different pixel budgets gets separate cache entries. A null URL is allowed
	 * and equals another null URL.
	 */
	private static class CacheKey
	{
		private String url;
		private int size;

		public CacheKey(String url, int size)
		{
			this.url = url;
			this.size = size;
		}

		@Override
		public boolean equals(Object o)
		{
			if (o instanceof CacheKey)
			{
				CacheKey ck = (CacheKey) o;
				if (url == null)
				{
					return ck.url == null && this.size == ck.size;
				}

				return url.equals(ck.url) && this.size == ck.size;
			}

			return false;
		}

		@Override
		public int hashCode()
		{
			return url == null ? "".hashCode() + size : url.hashCode() + size;
		}

	}

}
