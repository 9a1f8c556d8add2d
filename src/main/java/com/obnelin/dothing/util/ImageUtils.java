/*
 * Shapes bitmaps into rounded or circular variants and binds remote images to ImageView targets.
 * Each load method picks a cache lookup by size: -1 checks ImageLoader's general cache, and any
 * other value is turned into a pixel count by dpToPixelCount and checks the size-keyed memory
 * cache. A hit is set at once, shaped for the circle and rounded variants. A miss hands the cache
 * file to ImageLoader with a callback from this package that applies the same shaping, or a
 * default drawable, when it runs. The shaping methods draw an opaque mask on a transparent
 * ARGB_8888 bitmap, then paint the source through it with SRC_IN.
 */
package com.obnelin.dothing.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Base64;
import android.widget.ImageView;

import com.obnelin.dothing.ImageLoader;
import com.obnelin.dothing.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageUtils
{

    public ImageUtils()
    {
    }

    /**
     * Returns a new bitmap of the same size with its corners rounded by pixels, a radius in
     * pixels; the input bitmap is only read.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int pixels)
    {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        android.graphics.Rect rect = new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectf = new RectF(rect);
        float roundPx = pixels;
        paint.setAntiAlias(true);
        // Clears the output to fully transparent, so everything outside the mask stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this colour matters, because SRC_IN later replaces the colour with the
        // source pixels.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectf, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the destination already has alpha, so the bitmap
        // appears inside the mask and nowhere else.
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Returns a 2r-by-2r circle cut from the top-left 2r square of the bitmap, not from its
     * centre: for a 300x200 bitmap and radius 100, the circle holds the left 200 columns.
     */
    public static Bitmap toCircle(Bitmap bitmap, int radius)
    {
        Bitmap output = Bitmap.createBitmap(radius * 2, radius * 2, android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        android.graphics.Rect rect = new android.graphics.Rect(0, 0, radius * 2, radius * 2);
        RectF rectf = new RectF(rect);
        float roundPx = radius;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Follows the same steps as toCircle, applied to a decoded drawable resource; the callers here
     * pass half its shorter side as the radius.
     */
    public static Bitmap circleResource(Context ctx, int topicsDefaultLogo, int radius)
    {
        Bitmap pictureBitmap = decodeResource(ctx, topicsDefaultLogo);
        Bitmap output = Bitmap.createBitmap(radius * 2, radius * 2, android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        android.graphics.Rect rect = new android.graphics.Rect(0, 0, radius * 2, radius * 2);
        RectF rectf = new RectF(rect);
        float roundPx = radius;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(pictureBitmap, rect, rect, paint);
        return output;
    }

    /**
     * Follows the same steps as roundCorners, applied to a decoded drawable resource at its full
     * decoded size.
     */
    public static Bitmap roundedResource(Context ctx, int topicsDefaultLogo, int pixels)
    {
        Bitmap pictureBitmap = decodeResource(ctx, topicsDefaultLogo);
        Bitmap output = Bitmap.createBitmap(pictureBitmap.getWidth(), pictureBitmap.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        android.graphics.Rect rect = new android.graphics.Rect(0, 0, pictureBitmap.getWidth(), pictureBitmap.getHeight());
        RectF rectf = new RectF(rect);
        float roundPx = pixels;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectf, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(pictureBitmap, rect, rect, paint);
        return output;
    }

    /**
     * The first pass, with inJustDecodeBounds, only fills the size fields and returns no bitmap.
     * The second pass decodes at full resolution, because an inSampleSize of 1 means no
     * downsampling.
     */
    public static Bitmap decodeResource(Context context, int resId)
    {
        android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opts);
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opts);
        return bitmap;
    }

    /**
     * Returns {width, height}, read from the options the full decode filled in; the circle callers
     * take index 0 as width and index 1 as height.
     */
    public static int[] resourceSize(Context context, int resId)
    {
        android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opts);
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opts);
        return (new int[] {
            opts.outWidth, opts.outHeight
        });
    }

    /** The pixel count of a dp-by-dp square, the form ImageLoader's size keys take. */
    public static int dpToPixelCount(Context context, int dp)
    {
        // Computes density squared times dp squared: at density 2, 50 dp gives 2*2*50*50 = 10000
        // pixels.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(scale * scale * dp * dp);
    }

    /**
     * A size of -1 means no target size, so the plain cache and showImage are used. Any other size
     * goes through dpToPixelCount and the size-keyed memory cache.
     */
    public static void loadImage(Context context, ImageView view, String url, int size)
    {
        if(size == -1)
        {
            // Only URLs containing "http:" are fetched. An https-only URL does not contain it and
            // gets the default icon, as do null and empty URLs.
            if(!MiscUtils.isNullOrEmpty(url) && url.indexOf("http:") != -1)
            {
                Bitmap bitmap = ImageLoader.getCachedBitmap(url);
                // A cached hit is set synchronously, without any callback.
                if(bitmap != null)
                    view.setImageBitmap(bitmap);
                else
                {
                    File fileCache = ImageLoader.getCacheFile(url);
                    // When no cache file comes back, nothing is set and the view keeps its
                    // previous image.
                    if(fileCache != null)
                        ImageLoader.showImage(context, url, fileCache, new IconCallback(view));
                }
            } else
            {
                view.setImageResource(R.drawable.default_icon);
            }
        } else
        {
            // The same pixel count is the memory-cache lookup key and is also handed to
            // showImageWithSize, so both see one value for a given dp size.
            final int finalSize = dpToPixelCount(context, size);
            if(!MiscUtils.isNullOrEmpty(url) && url.indexOf("http:") != -1)
            {
                Bitmap bitmap = ImageLoader.getMemoryBitmap(url, finalSize);
                if(bitmap != null)
                {
                    view.setImageBitmap(bitmap);
                    view.invalidate();
                } else
                {
                    File fileCache = ImageLoader.getCacheFile(url);
                    if(fileCache != null)
                        ImageLoader.showImageWithSize(context, url, fileCache, finalSize, new SizedIconCallback(view));
                }
            } else
            {
                view.setImageResource(R.drawable.default_icon);
            }
        }
    }

    /**
     * Follows the same flow as loadImage, but falls back to the default background drawable and
     * uses the background callbacks.
     */
    public static void loadImageWithBg(Context context, ImageView view, String url, int size)
    {
        if(size == -1)
        {
            if(!MiscUtils.isNullOrEmpty(url) && url.indexOf("http:") != -1)
            {
                Bitmap bitmap = ImageLoader.getCachedBitmap(url);
                if(bitmap != null)
                    view.setImageBitmap(bitmap);
                else
                {
                    File fileCache = ImageLoader.getCacheFile(url);
                    if(fileCache != null)
                        ImageLoader.showImage(context, url, fileCache, new BgCallback(view));
                }
            } else
            {
                view.setImageResource(R.drawable.default_bg);
            }
        } else
        {
            final int finalSize = dpToPixelCount(context, size);
            if(!MiscUtils.isNullOrEmpty(url) && url.indexOf("http:") != -1)
            {
                Bitmap bitmap = ImageLoader.getMemoryBitmap(url, finalSize);
                if(bitmap != null)
                {
                    view.setImageBitmap(bitmap);
                    view.invalidate();
                } else
                {
                    File fileCache = ImageLoader.getCacheFile(url);
                    if(fileCache != null)
                        ImageLoader.showImageWithSize(context, url, fileCache, finalSize, new SizedBgCallback(view));
                }
            } else
            {
                view.setImageResource(R.drawable.default_bg);
            }
        }
    }

    /**
     * Follows the same flow as loadImage, but crops every bitmap with toCircle using half its
     * shorter side as the radius; the fallback is the default icon, made circular the same way.
     */
    public static void loadCircleImage(Context context, ImageView view, String url, int size)
    {
        if(size == -1)
        {
            if(!MiscUtils.isNullOrEmpty(url) && url.indexOf("http:") != -1)
            {
                Bitmap bitmap = ImageLoader.getCachedBitmap(url);
                if(bitmap != null)
                {
                    // toCircle draws into a new bitmap on each call, so the cached bitmap itself
                    // stays unshaped.
                    view.setImageBitmap(toCircle(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2));
                    view.invalidate();
                } else
                {
                    File fileCache = ImageLoader.getCacheFile(url);
                    if(fileCache != null)
                        ImageLoader.showImage(context, url, fileCache, new CircleIconCallback(view, context));
                }
            } else
            {
                // An icon measuring 96x80 gives radius 40 and an 80x80 circle.
                int dim[] = resourceSize(context, R.drawable.default_icon);
                view.setImageBitmap(circleResource(context, R.drawable.default_icon, Math.min(dim[0], dim[1]) / 2));
            }
        } else
        {
            final int finalSize = dpToPixelCount(context, size);
            if(!MiscUtils.isNullOrEmpty(url) && url.indexOf("http:") != -1)
            {
                Bitmap bitmap = ImageLoader.getMemoryBitmap(url, finalSize);
                if(bitmap != null)
                {
                    view.setImageBitmap(toCircle(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2));
                    view.invalidate();
                } else
                {
                    File fileCache = ImageLoader.getCacheFile(url);
                    if(fileCache != null)
                        ImageLoader.showImageWithSize(context, url, fileCache, finalSize, new SizedCircleIconCallback(view, context));
                }
            } else
            {
                int dim[] = resourceSize(context, R.drawable.default_icon);
                view.setImageBitmap(circleResource(context, R.drawable.default_icon, Math.min(dim[0], dim[1]) / 2));
            }
        }
    }

    /**
     * Follows the same flow as loadImage, with roundCorners applied using radius in pixels; size
     * only picks the cache path. The fallback is the default shop logo, rounded the same way.
     */
    public static void loadRoundedImage(Context context, ImageView view, String url, int size, int radius)
    {
        if(size == -1)
        {
            if(!MiscUtils.isNullOrEmpty(url) && url.indexOf("http:") != -1)
            {
                Bitmap bitmap = ImageLoader.getCachedBitmap(url);
                if(bitmap != null)
                {
                    view.setImageBitmap(roundCorners(bitmap, radius));
                    view.invalidate();
                } else
                {
                    File fileCache = ImageLoader.getCacheFile(url);
                    if(fileCache != null)
                        ImageLoader.showImage(context, url, fileCache, new RoundedCallback(view, radius, context));
                }
            } else
            {
                view.setImageBitmap(roundedResource(context, R.drawable.shoplogo_default, radius));
            }
        } else
        {
            final int finalSize = dpToPixelCount(context, size);
            if(!MiscUtils.isNullOrEmpty(url) && url.indexOf("http:") != -1)
            {
                Bitmap bitmap = ImageLoader.getMemoryBitmap(url, finalSize);
                if(bitmap != null)
                {
                    view.setImageBitmap(roundCorners(bitmap, radius));
                    view.invalidate();
                } else
                {
                    File fileCache = ImageLoader.getCacheFile(url);
                    if(fileCache != null)
                        ImageLoader.showImageWithSize(context, url, fileCache, finalSize, new SizedRoundedCallback(view, radius, context));
                }
            } else
            {
                view.setImageBitmap(roundedResource(context, R.drawable.shoplogo_default, radius));
            }
        }
    }


    /**
     * JPEG at quality 80 drops any transparency, and Base64.DEFAULT wraps its output into lines,
     * so the string contains newlines.
     */
    public static String toBase64(Bitmap data) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        data.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    public static final int DEFAULT_SIZE = 320;
}
