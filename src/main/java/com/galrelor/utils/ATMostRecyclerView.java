/*
 * RecyclerView that measures its height against a very large AT_MOST bound, so the list sizes
 * itself to fit all its items instead of scrolling.
 */
package com.galrelor.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ATMostRecyclerView extends RecyclerView {
    public ATMostRecyclerView(Context context) {
        super(context);
    }

    public ATMostRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ATMostRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

// 设置不滚动
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        // Integer.MAX_VALUE >> 2 keeps the size within MeasureSpec's 30-bit size field, because
        // the top two bits of a spec hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
