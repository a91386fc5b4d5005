/*
 * Decides on every move of a drag whether the parent views may take the touch. On finger-down the
 * list claims the gesture and keeps the start point. Each move compares the whole distance since
 * then on both axes. Finger-up or cancel frees the parent again.
 */
package com.talbedex.kunlun.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表嵌在纵向列表（及ViewPager2）里时，解决滑动冲突
 * A horizontal list inside a vertical list or a ViewPager2 page keeps a horizontal drag for itself
 * while it can still scroll that way; a vertical drag, or a horizontal one at its end, goes back to
 * the views around it.
 */
public class HorizontalRecyclerView extends RecyclerView {

    /**
     * Point of the last finger-down in view coordinates; every later move is measured from it, not
     * from the previous move.
     */
    private int startX;
    private int startY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                //保证子View能够接收到Touch事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getX() - startX;
                int dy = (int) event.getY() - startY;
                // A tie, including no movement at all (for example dx 5, dy 5), counts as vertical
                // and releases the parent.
                if (Math.abs(dx) > Math.abs(dy)) {
                    // A finger moving left shows items further right (direction 1).
                    int direction = dx < 0 ? 1 : -1;
                    // E.g. dx = -40, dy = 10 gives direction 1; if the list is already at its
                    // right end, canScrollHorizontally(1) is false and the parent may intercept.
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(direction));
                } else {
                    //上下滑动，交给外层列表
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Every event is passed on, so the list's own scrolling is unchanged; this method only
        // steers the parent's interception.
        return super.dispatchTouchEvent(event);
    }
}
