/*
 * Shares each drag between a vertical list and the ViewPager2 around it by steering two things at
 * once: the parent chain's right to intercept, and the pager's own user-input switch. Finger-down
 * saves the pager's switch and claims the gesture. Each move either gives the gesture to the pager
 * or keeps it, by the larger axis of the total movement since finger-down. Finger-up or cancel
 * puts the saved switch back and frees the parent.
 */
package com.talbedex.kunlun.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 由于嵌套ViewPager2影响左右滑动，需要解决冲突
 * A vertical list on a ViewPager2 page: a vertical drag stays with the list (paging is switched
 * off for it), a horizontal drag is left to the ViewPager2. The pager's own paging setting is put
 * back when the finger lifts, so a pager that does not page by swiping never starts to.
 */
public class OuterRecyclerView extends RecyclerView {

    private int startX;
    private int startY;
    /**
     * The nearest ViewPager2 around the list, found on the first touch; null when there is none.
     */
    private ViewPager2 viewPager2;
    /**
     * The pager's input switch as read at finger-down; every restore writes this value back rather
     * than true.
     */
    private boolean pagerWasEnabled;

    public OuterRecyclerView(Context context) {
        super(context);
    }

    public OuterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OuterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                // A pager once found is kept for the view's life; a null result is searched for
                // again on the next finger-down.
                if (viewPager2 == null) {
                    viewPager2 = findViewPager2();
                }
                if (viewPager2 != null) {
                    pagerWasEnabled = viewPager2.isUserInputEnabled();
                }
                //保证子View能够接收到Touch事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                // Decided anew on every move, so a drag that turns from vertical to horizontal
                // hands the pager its saved setting back in mid-gesture.
                if (Math.abs(endX - startX) > Math.abs(endY - startY)) {
                    //左右滑动，让父类容器（ViewPager2）收到Touch
                    if (viewPager2 != null) {
                        viewPager2.setUserInputEnabled(pagerWasEnabled);
                    }
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    //上下滑动，就让子View收到Touch事件，父类容器（ViewPager2）就不会收到Touch事件
                    if (viewPager2 != null) {
                        viewPager2.setUserInputEnabled(false);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (viewPager2 != null) {
                    viewPager2.setUserInputEnabled(pagerWasEnabled);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Walks up the parent chain and returns the first ViewPager2 it meets, so with nested pagers
     * the innermost one is used.
     */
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
