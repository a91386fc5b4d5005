/*
 * Adds nothing to HorizontalRecyclerView: its three constructors only pass their arguments on, so
 * it behaves the same and layouts can name it as a class of its own.
 */
package com.talbedex.kunlun.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal list of tutor videos inside a row of the home feed (OuterHomeRecyclerView). It
 * keeps horizontal drags as HorizontalRecyclerView does.
 */
public class InnerHomeRecyclerView extends HorizontalRecyclerView {

    public InnerHomeRecyclerView(Context context) {
        super(context);
    }

    public InnerHomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerHomeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
