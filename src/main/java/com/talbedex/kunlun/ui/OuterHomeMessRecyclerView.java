/*
 * A RecyclerView inside a ViewPager2 that hands horizontal drags to the pager and keeps vertical
 * drags for itself. The work happens in onTouchEvent, so it only sees events that reach the list's
 * own handling. On the first DOWN it searches up the parent chain for a ViewPager2 and caches it
 * in viewPager2. It then sets the disallow-intercept flag on the ancestor five levels up. Each
 * MOVE compares horizontal and vertical travel from the DOWN point and turns pager input on or off
 * to match. UP and CANCEL clear the flag and turn paging back on. Every pager call is
 * null-guarded, so a missing pager only skips the paging toggle.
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
 */
public class OuterHomeMessRecyclerView extends RecyclerView {
    private static final String TAG = "OuterHomeRecyclerView";


    public OuterHomeMessRecyclerView(Context context) {
        super(context);
    }

    public OuterHomeMessRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OuterHomeMessRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Gesture start point, saved on DOWN and used by every MOVE.
     */
    private int startX;
    private int startY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                // The search runs only while nothing is cached, so a failed lookup is retried on
                // the next DOWN. It checks the direct parent, then up to 20 more levels, reaching
                // the 21st ancestor at most.
                if (this.viewPager2 == null) {
                    ViewParent parent = getParent();
                    if (parent != null && parent instanceof ViewPager2) {
                        this.viewPager2 = (ViewPager2) parent;
                    } else {
                        for (int i = 0; i < 20 && parent != null; i++) {
                            if (parent.getParent() instanceof ViewPager2) {
                                this.viewPager2 = (ViewPager2) parent.getParent();
                                break;
                            } else {
                                parent = parent.getParent();
                            }
                        }
                    }
                }
                //保证子View能够接收到Touch事件
                getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                //左右滑动，让父类容器（ViewPager2）收到Touch，把事件丢给ViewPager2处理，Touch事件就不会到达子View
                if (Math.abs(endX - startX) > Math.abs(endY - startY)) {
                    getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    // Paging is re-enabled on horizontal moves, and again on UP and CANCEL.
                    if (this.viewPager2 != null) this.viewPager2.setUserInputEnabled(true);
                } else {
                    //上下滑动，就让子View收到Touch事件，父类容器（ViewPager2）就不会收到Touch事件。达到拦截的目的
                    if (this.viewPager2 != null) this.viewPager2.setUserInputEnabled(false);
                    // This branch sends the flag to the ancestor four levels up, while the other
                    // cases use the fifth.
                    getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                if (this.viewPager2 != null) this.viewPager2.setUserInputEnabled(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                if (this.viewPager2 != null) this.viewPager2.setUserInputEnabled(true);
                break;
        }
        // Whatever happens above, super still processes the event and its result is returned.
        return super.onTouchEvent(event);
    }

    /**
     * Cached pager; it stays null until a DOWN finds one in the ancestors.
     */
    private ViewPager2 viewPager2;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
