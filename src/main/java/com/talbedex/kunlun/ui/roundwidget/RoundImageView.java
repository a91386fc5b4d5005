/*
 * Clips the image view's drawing to a rounded rectangle that covers the whole view. Every
 * constructor calls init, which turns the corner radius from dp into pixels once. onSizeChanged
 * rebuilds the clip path from the new size and that radius, and onDraw clips to it around the
 * image view's normal drawing.
 */
package com.talbedex.kunlun.ui.roundwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片
 * An image with rounded corners: whatever is drawn (a Glide-loaded cover or head) is clipped to a
 * rounded rectangle the size of the view.
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * Corner radius, in dp.
     */
    private static final int CORNER_RADIUS = 8;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    /**
     * Corner radius in pixels. On a 3x density screen, the 8 dp constant becomes 24 px.
     */
    private float radius;

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // The clip spans the full view bounds, padding included, so only the view's outer corners
        // are rounded.
        rect.set(0, 0, w, h);
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save and restore around the clip make it apply only to the image, not to drawing
        // that follows on the same canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
