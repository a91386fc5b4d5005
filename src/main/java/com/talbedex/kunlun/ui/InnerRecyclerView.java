/*
 * Adds nothing to HorizontalRecyclerView: the three constructors only pass their arguments to it,
 * so touch handling is exactly the inherited one.
 */
package com.talbedex.kunlun.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal list inside each row of the learners feed (OuterRecyclerView). It keeps
 * horizontal drags as HorizontalRecyclerView does.
 */
public class InnerRecyclerView extends HorizontalRecyclerView {

    public InnerRecyclerView(Context context) {
        super(context);
    }

    public InnerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
