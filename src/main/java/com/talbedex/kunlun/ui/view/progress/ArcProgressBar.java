/*
 * Draws a progress arc with a number in the middle and a badge at the tip. The constructor sizes
 * and styles the paints once. The setters store progress, the centred number and the badge image,
 * then ask for a redraw. onDraw rebuilds the geometry from the current size and padding on every
 * pass. setLevelUrl hands the badge download to Glide, whose target stores the bitmap in
 * levelBitmap and invalidates, so the badge appears on a later draw. Progress counts degrees of
 * sweep, not a percentage.
 */
package com.talbedex.kunlun.ui.view.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 学分进度弧
 * A 270-degree arc open at the bottom. The coloured part runs clockwise from the lower left for
 * the progress, which is given in degrees (0 to 270); the level badge rides on its tip, and the
 * credit points (setMaxProgress) stand in the middle.
 */
public class ArcProgressBar extends View {
    /**
     * Canvas angles run clockwise from the 3 o'clock direction, with y pointing down. So 135
     * degrees is the lower left, and 135 + 270 = 405, the same as 45, is the lower right, which
     * leaves the bottom quarter open.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF arcRect = new RectF();
    private final RectF badgeRect = new RectF();

    /**
     * Both sizes are fixed pixel values, worked out from dp in the constructor.
     */
    private final float strokeWidth;
    private final int badgeSize;

    private int progress;
    private int maxProgress;
    private String levelUrl;
    /**
     * Null until Glide delivers the image, and null again after Glide clears it. onDraw skips the
     * badge while it is null.
     */
    private Bitmap levelBitmap;

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = dp(10);
        badgeSize = (int) dp(26);

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.parseColor("#E6E8F7"));

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.parseColor("#8892EB"));

        textPaint.setColor(Color.parseColor("#44496F"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 34, getResources().getDisplayMetrics()));
    }

    /**
     * The level badge's image; it is drawn at the tip of the arc once loaded.
     */
    public void setLevelUrl(String levelUrl) {
        // A null URL is ignored and keeps the old badge. Repeating the current URL starts no new
        // load.
        if (levelUrl == null || levelUrl.equals(this.levelUrl)) {
            return;
        }
        this.levelUrl = levelUrl;
        // The target asks for a bitmap of badgeSize by badgeSize pixels, the same size it is drawn
        // at.
        Glide.with(this).asBitmap().load(levelUrl).into(new CustomTarget<Bitmap>(badgeSize, badgeSize) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                levelBitmap = resource;
                invalidate();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                levelBitmap = null;
                invalidate();
            }
        });
    }

    /**
     * The credit points shown in the middle of the arc.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    /**
     * The coloured part of the arc, in degrees; kept within 0 to 270.
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped: -10 becomes 0 and 300 becomes 270.
        this.progress = Math.max(0, Math.min((int) SWEEP_ANGLE, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The margin is half the larger of stroke and badge. Here that is 13 dp, since the badge
        // is 26 dp. This keeps both the stroke and a badge centred on the arc inside the view.
        float inset = Math.max(strokeWidth, badgeSize) / 2f;
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float right = getWidth() - getPaddingRight() - inset;
        float bottom = getHeight() - getPaddingBottom() - inset;
        // The arc is a circle fitting the shorter side of the remaining area. If padding and
        // margin leave no room, nothing is drawn.
        float size = Math.min(right - left, bottom - top);
        if (size <= 0) {
            return;
        }
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float radius = size / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // The full track is drawn first, so the progress arc, which starts at the same angle, lies
        // on top of it. A progress of 0 draws no coloured arc at all.
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (progress > 0) {
            canvas.drawArc(arcRect, START_ANGLE, progress, false, progressPaint);
        }

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so moving the baseline by minus half their sum
        // puts the glyphs' vertical middle on cy.
        float baseline = cy - (metrics.ascent + metrics.descent) / 2f;
        // maxProgress is shown only as this number; it plays no part in the arc's length.
        canvas.drawText(String.valueOf(maxProgress), cx, baseline, textPaint);

        if (levelBitmap != null) {
            // The badge is centred on the arc's tip. At progress 135 the angle is 270 degrees,
            // giving cos 0 and sin -1, so the badge sits at (cx, cy - radius), the top of the
            // circle.
            double angle = Math.toRadians(START_ANGLE + progress);
            float bx = (float) (cx + radius * Math.cos(angle));
            float by = (float) (cy + radius * Math.sin(angle));
            badgeRect.set(bx - badgeSize / 2f, by - badgeSize / 2f, bx + badgeSize / 2f, by + badgeSize / 2f);
            // A null source rectangle scales the whole bitmap into badgeRect.
            canvas.drawBitmap(levelBitmap, null, badgeRect, bitmapPaint);
        }
    }

    /**
     * Converts dp to pixels using the screen's display metrics.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
