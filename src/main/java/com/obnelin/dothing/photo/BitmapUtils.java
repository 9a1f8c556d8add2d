/*
 * Decodes image files into bitmaps and clips a bitmap to a rounded rectangle. decodeSampled opens
 * the file twice: the first pass reads only the size, and the second decodes the pixels at a
 * power-of-two scale. decodeFile decodes at full size and returns null when the file cannot be
 * read. roundedBitmap stretches the source into a new bitmap and masks it with rounded corners.
 */
package com.obnelin.dothing.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BitmapUtils {

	public static Bitmap decodeSampled(String certificatePath) throws IOException {
		// 先只读取图片尺寸，再按2的幂缩小到不超过800
		InputStream is1 = new BufferedInputStream(new FileInputStream(new File(
				certificatePath)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is1, null, options);
		is1.close();
		int sampleScale = 0;
		// Each step halves both sides until neither is above 800. For example, 3000x2000 becomes
		// 1500x1000 and then 750x500, so sampleScale ends at 2.
		while ((options.outWidth >> sampleScale) > 800
				|| (options.outHeight >> sampleScale) > 800) {
			sampleScale++;
		}
		// A fresh stream is opened because the first one was consumed and closed by the
		// bounds-only pass.
		InputStream is2 = new BufferedInputStream(new FileInputStream(new File(
				certificatePath)));
		// In that example 2^2 gives 4, so the pixels are decoded at a quarter of each side.
		options.inSampleSize = (int) Math.pow(2D, sampleScale);
		options.inJustDecodeBounds = false;
		Bitmap sampled = BitmapFactory.decodeStream(is2, null, options);
		is2.close();
		return sampled;
	}

	public static boolean enabled = true;
	public static List<Bitmap> bitmapList = new ArrayList<Bitmap>();

	public static int count = 0;

	public static List<String> pathList = new ArrayList<String>();

	public static Bitmap decodeFile(String path) {
		Bitmap b = null;
		try {
			// An unreadable path throws FileNotFoundException, which is caught below, so b stays
			// null.
			FileInputStream fi = new FileInputStream(path);
			b = BitmapFactory.decodeStream(fi);
			fi.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}

	public static Bitmap roundedBitmap(int width, int height, Bitmap bitmap,
			float r) {
		Drawable b = new BitmapDrawable(bitmap);
		Bitmap rb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(rb);
		RectF rectf = new RectF(0, 0, width, height);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);// 画笔
		p.setColor(0xffff0000);// 设置画笔的颜色，单色
		// Only the alpha of this fill matters, because the opaque rounded shape is what SRC_IN
		// keeps.
		c.drawRoundRect(rectf, r, r, p);
		Xfermode xf = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);// 设置图层的混合模式
		p.setXfermode(xf);
		b.setBounds(0, 0, width, height);
		// On restore the layer is composited with SRC_IN. The image survives only where the
		// rounded mask is opaque, and the corners stay transparent.
		c.saveLayer(rectf, p, Canvas.ALL_SAVE_FLAG);
		b.draw(c);
		c.restore();
		return rb;
	}
}
