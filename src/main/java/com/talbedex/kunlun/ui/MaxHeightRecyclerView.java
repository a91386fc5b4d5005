/*
 * A RecyclerView whose height is capped by a maximum taken from its mRecyclerViewMaxHeight
 * attribute. When that maximum is positive, onMeasure replaces the parent's height spec with
 * AT_MOST max, so a short list wraps and a long one stops at max and scrolls.
 */
package com.talbedex.kunlun.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.R;

public class MaxHeightRecyclerView extends RecyclerView {
    private int mMaxHeight;

    /**
     * This constructor skips initialize, so mMaxHeight stays 0 and no cap applies.
     */
    public MaxHeightRecyclerView(Context context) { super(context); }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension also accepts match_parent (-1) and wrap_content (-2); those are not
        // positive, so they leave the height uncapped.
        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_mRecyclerViewMaxHeight, mMaxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with a max of 300px and a parent spec of EXACTLY 800, the list is measured with
        // AT_MOST 300. The parent's own height is ignored whenever the cap applies.
        super.onMeasure(widthMeasureSpec, mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }
}
