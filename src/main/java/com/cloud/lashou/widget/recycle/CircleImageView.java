/*
 * Clips the ImageView's normal drawing to a circle by rendering it into an off-screen bitmap, then
 * painting that bitmap through a shader into a circle centred in the view.
 */
package com.cloud.lashou.widget.recycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image inside the largest circle fitting the view.
 */
public class CircleImageView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBuffer;
    private Canvas mBufferCanvas;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn without a drawable or before the view has a size, since a bitmap of
        // zero size cannot be created.
        if (getDrawable() == null || width == 0 || height == 0) {
            return;
        }
        // The buffer, its canvas and the shader are rebuilt only when the view size changes; the
        // shader samples the buffer at draw time, so refilling the buffer on each frame is enough.
        if (mBuffer == null || mBuffer.getWidth() != width || mBuffer.getHeight() != height) {
            mBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBufferCanvas = new Canvas(mBuffer);
            mPaint.setShader(new BitmapShader(mBuffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Cleared to transparent so the previous frame does not show through transparent parts of
        // the image.
        mBuffer.eraseColor(0);
        super.onDraw(mBufferCanvas);
        // The radius is half the shorter side: a 200×120 view gets a circle of radius 60 centred
        // at (100, 60).
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, mPaint);
    }
}
