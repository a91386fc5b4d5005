/*
 * A RelativeLayout with a height cap read from its maxH attribute. When the cap is positive,
 * onMeasure swaps the parent's height spec for AT_MOST cap, so content shorter than the cap wraps
 * and taller content is clipped to it.
 */
package com.talbedex.kunlun.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talbedex.kunlun.R;

public class MaxHeightRelayout extends RelativeLayout {
    private int mMaxHeight;

    /**
     * Built without attributes, mMaxHeight stays 0 and the layout measures like a plain
     * RelativeLayout.
     */
    public MaxHeightRelayout(Context context) { super(context); }

    public MaxHeightRelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRelayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRelayout);
        // match_parent and wrap_content come back as -1 and -2, which count as no cap.
        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightRelayout_maxH, mMaxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with a cap of 200px and content needing 350px, the layout measures at most
        // 200px, whatever the parent asked for.
        super.onMeasure(widthMeasureSpec, mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }
}
