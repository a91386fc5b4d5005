/*
 * Adds nothing to OuterRecyclerView: the three constructors only forward their arguments, so the
 * drag sharing with the pager is the inherited one.
 */
package com.talbedex.kunlun.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The recommended video feed on the home page's ViewPager2; it shares drags with the pager as
 * OuterRecyclerView does.
 */
public class OuterHomeRecyclerView extends OuterRecyclerView {

    public OuterHomeRecyclerView(Context context) {
        super(context);
    }

    public OuterHomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OuterHomeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
