/*
 * An ImageView that renders itself into an offscreen bitmap, erases the four corner regions
 * outside quarter-ellipse arcs, then draws the result, giving rounded corners to whatever it
 * shows. Corner width and height come from styled attributes, or from a density-scaled default
 * when the view is built without attributes. Each draw allocates a full-size bitmap and recycles
 * it afterwards.
 */
package com.obnelin.dothing.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obnelin.dothing.ResourceIds;

public class RoundAngleImageView extends ImageView {

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundAngleImageView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * These are raw pixel fallbacks. With attrs, an attribute value overrides them, and an absent
     * attribute leaves 5 px unscaled. Without attrs, init multiplies them by density, so density 3
     * gives 15 px.
     */
    private int cornerWidth = 5;
    private int cornerHeight = 5;
    private Paint paint, clearPaint;

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The styleable entries are read by position: index 0 is the corner width and index 1
            // the corner height.
            final TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableRes.RoundAngleImageView);
            cornerWidth = a.getDimensionPixelSize(0, cornerWidth);
            cornerHeight = a.getDimensionPixelSize(1, cornerHeight);
            // recycle returns the TypedArray to the shared pool, so it must not be read after this
            // line.
            a.recycle();
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            cornerWidth = (int) (cornerWidth * density);
            cornerHeight = (int) (cornerHeight * density);
        }
        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        // DST_OUT clears destination pixels wherever the path is filled; the colour only supplies
        // the alpha that gets removed.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint = new Paint();
        clearPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Before layout the size is zero and Bitmap.createBitmap would throw, so plain drawing is
        // used instead.
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas clipCanvas = new Canvas(bitmap);
        // Renders background and image into the offscreen canvas, so the corner paths cut the
        // finished content rather than the screen.
        super.draw(clipCanvas);

        drawTopLeftCorner(clipCanvas);
        drawTopRightCorner(clipCanvas);
        drawBottomLeftCorner(clipCanvas);
        drawBottomRightCorner(clipCanvas);

        canvas.drawBitmap(bitmap, 0, 0, clearPaint);
        bitmap.recycle();
    }

    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, cornerHeight);
        path.lineTo(0, 0);
        path.lineTo(cornerWidth, 0);
        // The arc starts at the oval's top point (cornerWidth, 0), where the path already is, and
        // sweeps back to (0, cornerHeight). The closed path is therefore the area between the
        // square corner and the curve.
        path.arcTo(new RectF(0, 0, cornerWidth * 2, cornerHeight * 2), -90, -90);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerHeight);
        path.lineTo(0, getHeight());
        path.lineTo(cornerWidth, getHeight());
        // The arc starts at the oval's bottom point (cornerWidth, height) and sweeps 90 degrees to
        // its left point, where the path began.
        path.arcTo(new RectF(0, getHeight() - cornerHeight * 2, 0 + cornerWidth * 2, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - cornerWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerHeight);
        path.arcTo(new RectF(getWidth() - cornerWidth * 2, getHeight() - cornerHeight * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), cornerHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerWidth, 0);
        path.arcTo(new RectF(getWidth() - cornerWidth * 2, 0, getWidth(), 0 + cornerHeight * 2), -90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }
}
