/*
 * Frame layout that clips itself and its children to a rectangle with 10 dp rounded corners. Each
 * draw renders the layout into an offscreen bitmap, erases the corners with a cached mask and
 * copies the result to the real canvas. The mask depends only on the canvas size and the corner
 * radius set in init.
 */
package com.dravevan.commons.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class RoundedCornerLayout extends FrameLayout {

    private float cornerRadius;
    private Paint framePaint;
    private Paint clearPaint;
    private Bitmap mask;

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // 10 dp converted to pixels, so a display density of 3 gives 30 px.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, context.getResources().getDisplayMetrics());

        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The CLEAR mode erases the destination pixels that the mask bitmap is drawn over.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Without this, the FrameLayout is marked as not drawing, and its parent calls
        // dispatchDraw instead of the overridden draw.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // A new full-size bitmap is allocated on every draw, and the children go into it first so
        // the corners can be erased afterwards.
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(),
                canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        super.draw(offscreenCanvas);
        // The mask is built from the first canvas size and rebuilt whenever that size changes.
        if (mask == null || mask.getWidth() != canvas.getWidth() || mask.getHeight() != canvas.getHeight()) {
            mask = createMask(canvas.getWidth(), canvas.getHeight());
        }
        offscreenCanvas.drawBitmap(mask, 0f, 0f, clearPaint);
        canvas.drawBitmap(offscreenBitmap, 0f, 0f, framePaint);
    }

    // Mask that is opaque everywhere except inside the rounded rectangle
    private Bitmap createMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The same radius on both axes gives circular corners.
        canvas.drawRoundRect(new RectF(0, 0, width, height),
                cornerRadius, cornerRadius, paint);
        return mask;
    }
}
