/*
 * Draws one bitmap scaled to a requested size in dp and centred in the view. setBitmap stores the
 * bitmap and its size and asks for a redraw, and onDraw converts dp to pixels and clamps the
 * result to the view.
 */
package com.cloud.lashou.widget.scale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a bitmap at a size given in dp, centred in the view.
 */
public class TouchScalView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private float widthDp;
    private float heightDp;

    public TouchScalView(Context context) {
        super(context);
    }

    public TouchScalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap, int widthDp, int heightDp) {
        this.bitmap = bitmap;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap cannot be drawn, so nothing is painted until a live one is set.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Each axis is clamped on its own. For example, 100 dp at density 2 is 200 px, so in a
        // 150-px-wide view w becomes 150 and left becomes 0.
        float w = Math.min(widthDp * density, getWidth());
        float h = Math.min(heightDp * density, getHeight());
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + w, top + h), paint);
    }
}
