/*
 * Stand-in for ConsecutiveScroller's ConsecutiveViewPager (com.donkingliang.consecutivescroller,
 * not served here): a plain ViewPager. Nothing in this app places it in a
 * ConsecutiveScrollerLayout, so there is no scroll to hand on.
 */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ConsecutiveViewPager extends ViewPager {

    public ConsecutiveViewPager(Context context) {
        super(context);
    }

    public ConsecutiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
