/*
 * Stand-in for ShadowLayout (com.lihang, not served here): a FrameLayout that paints a white card
 * with a soft shadow behind its children. It keeps a shadow-sized padding so the shadow shows
 * around them; the shadow colour is the one setting the app changes.
 */
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private final float shadowLimit;
    private int shadowColor = Color.parseColor("#2a000000");

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowLimit = 5 * getResources().getDisplayMetrics().density;
        int pad = (int) shadowLimit;
        setPadding(pad, pad, pad, pad);
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        card.set(shadowLimit, shadowLimit, getWidth() - shadowLimit, getHeight() - shadowLimit);
        paint.setShadowLayer(shadowLimit, 0, shadowLimit / 3, shadowColor);
        canvas.drawRect(card, paint);
        super.onDraw(canvas);
    }
}
