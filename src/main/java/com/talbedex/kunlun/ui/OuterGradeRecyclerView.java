/*
 * A RecyclerView nested inside a ViewPager2 that decides, on each move, whether the pager or the
 * list gets the drag. On DOWN it records the start point and asks the ancestor three levels up not
 * to intercept. On MOVE it compares the horizontal and vertical distance from that point:
 * horizontal lets the ancestor intercept and turns paging on, vertical turns paging off and blocks
 * interception again. UP and CANCEL release the block and turn paging back on. The hierarchy is
 * assumed fixed, with the ViewPager2 exactly four parents up; any other layout makes the cast
 * throw ClassCastException.
 */
package com.talbedex.kunlun.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 由于嵌套ViewPager2影响左右滑动，需要解决冲突
 */
public class OuterGradeRecyclerView extends RecyclerView {
    private static final String TAG = "OuterHomeRecyclerView";


    public OuterGradeRecyclerView(Context context) {
        super(context);
    }

    public OuterGradeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OuterGradeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Gesture start point, set on DOWN and compared against each MOVE.
     */
    private int startX;
    private int startY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The handling runs in dispatchTouchEvent, so it sees events before any child view gets
        // them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                //保证子View能够接收到Touch事件
                getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The pager is looked up and cast again on every move rather than cached.
                ViewPager2 viewPager2 = (ViewPager2) getParent().getParent().getParent().getParent();
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                //左右滑动，让父类容器（ViewPager2）收到Touch，把事件丢给ViewPager2处理，Touch事件就不会到达子View
                if (Math.abs(endX - startX) > Math.abs(endY - startY)) {
                    getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    // Paging stays in whatever state the last move set until UP or CANCEL, which
                    // release the disallow flag and enable paging again.
                    viewPager2.setUserInputEnabled(true);
                    //上下滑动，就让子View收到Touch事件，父类容器（ViewPager2）就不会收到Touch事件。达到拦截的目的
                } else {
                    viewPager2.setUserInputEnabled(false);
                    getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                ((ViewPager2) getParent().getParent().getParent().getParent()).setUserInputEnabled(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                ((ViewPager2) getParent().getParent().getParent().getParent()).setUserInputEnabled(true);
                break;
        }
        // The list still gets every event through super, so its own scrolling and child dispatch
        // go on as usual.
        return super.dispatchTouchEvent(event);
    }
}
