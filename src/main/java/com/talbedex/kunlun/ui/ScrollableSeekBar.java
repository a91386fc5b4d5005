/*
 * Makes a drag on the seek bar its own while touchingProgressBar is set and the bar is enabled.
 * Finger-down blocks interception up the parent chain, saves the nearest ViewPager2's paging
 * setting and switches paging off. Finger-up or cancel undoes both. Moves are not handled, so the
 * block set at finger-down lasts the whole gesture.
 */
package com.talbedex.kunlun.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewpager2.widget.ViewPager2;

/**
 * The player's seek bar. Inside a scrolling list or a ViewPager2 a plain SeekBar waits to see which
 * way the finger goes and usually loses a horizontal drag to the pager. With
 * setTouchingProgressBar(true) a touch on the bar is its own from the start: the views around it do
 * not take the drag and the nearest ViewPager2 stops paging until the finger lifts.
 */
public class ScrollableSeekBar extends AppCompatSeekBar {

    /**
     * Off by default, so the bar acts as a plain seek bar until setTouchingProgressBar(true) is
     * called.
     */
    private boolean touchingProgressBar = false;
    private ViewPager2 viewPager2;
    private boolean pagerWasEnabled;

    public ScrollableSeekBar(Context context) {
        super(context);
    }

    public ScrollableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchingProgressBar(boolean touchingProgressBar) {
        this.touchingProgressBar = touchingProgressBar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchingProgressBar && isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Looked up again on every finger-down, so the bar follows its current parents
                    // even after being moved.
                    viewPager2 = findViewPager2();
                    if (viewPager2 != null) {
                        pagerWasEnabled = viewPager2.isUserInputEnabled();
                        viewPager2.setUserInputEnabled(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (viewPager2 != null) {
                        viewPager2.setUserInputEnabled(pagerWasEnabled);
                        // Cleared so that a second up or cancel without a new finger-down does not
                        // write the saved setting again.
                        viewPager2 = null;
                    }
                    break;
            }
        }
        // The seeking itself is left to AppCompatSeekBar for every event; this method only adds
        // the claim around it.
        return super.onTouchEvent(event);
    }

    private ViewPager2 findViewPager2() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof ViewPager2) {
                return (ViewPager2) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
