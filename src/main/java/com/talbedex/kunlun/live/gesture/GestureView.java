/*
 * Feeds every touch on the installed view to a GestureDetector. The detector's callbacks record
 * the down point, classify a swipe on its first scroll, and forward distances or taps to the
 * listener. onTouch then decides whether to consume the event. On up or cancel it resets the swipe
 * and sends onGestureEnd. swipe, downX and downY are shared between the callbacks and onTouch, so
 * the detector must see each event before onTouch reads them.
 */
package com.talbedex.kunlun.live.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The gesture layer of a player view: set as the view's touch listener (GestureControl does that),
 * it reads one-finger swipes and taps and reports them through GestureListener. A swipe keeps the
 * direction it started with: sideways, or up and down on the left or the right half of the view.
 */
public class GestureView implements View.OnTouchListener {

    public interface GestureListener {
        /** A sideways swipe, from where the finger went down to where it is now (px). */
        void onHorizontalDistance(float downX, float nowX);

        /** An up or down swipe on the left half. */
        void onLeftVerticalDistance(float downY, float nowY);

        /** An up or down swipe on the right half. */
        void onRightVerticalDistance(float downY, float nowY);

        /** The finger of a swipe has left the screen. */
        void onGestureEnd();

        void onSingleTap();

        void onDoubleTap();
    }

    /**
     * swipe is NONE until the first scroll of a gesture fixes one of the other three values for
     * the rest of that gesture.
     */
    private static final int NONE = 0;
    private static final int HORIZONTAL = 1;
    private static final int LEFT_VERTICAL = 2;
    private static final int RIGHT_VERTICAL = 3;

    private final GestureDetector detector;
    private GestureListener listener;
    /** Its width splits left from right; the touched view when not set. */
    private View sizeView;
    private boolean enabled = true;
    private int swipe = NONE;
    private float downX;
    private float downY;

    GestureView(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Reset on every down, so a new gesture never inherits the previous one's
                // direction.
                downX = e.getX();
                downY = e.getY();
                swipe = NONE;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Without a listener the scroll is not claimed and swipe stays NONE, so onTouch
                // lets the moves pass.
                if (listener == null) {
                    return false;
                }
                if (swipe == NONE) {
                    float dx = Math.abs(e2.getX() - downX);
                    float dy = Math.abs(e2.getY() - downY);
                    // The direction comes from the total offset since the down, and a tie goes
                    // sideways. A move of 30 across and 30 down is HORIZONTAL; 10 across and 40
                    // down is vertical.
                    if (dx >= dy) {
                        swipe = HORIZONTAL;
                    } else {
                        // The half is decided by the down x. On a 1080 px view, a down at 700 is
                        // right because it is past 540; a down at exactly 540 is left.
                        swipe = sizeView != null && downX > sizeView.getWidth() / 2f ? RIGHT_VERTICAL : LEFT_VERTICAL;
                    }
                }
                if (swipe == HORIZONTAL) {
                    // Both points are absolute, measured from the down rather than from the last
                    // event, so the listener gets the whole change on every call.
                    listener.onHorizontalDistance(downX, e2.getX());
                } else if (swipe == LEFT_VERTICAL) {
                    listener.onLeftVerticalDistance(downY, e2.getY());
                } else {
                    listener.onRightVerticalDistance(downY, e2.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap();
                }
                return true;
            }
        });
    }

    void setGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    void setSizeView(View sizeView) {
        this.sizeView = sizeView;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Keeps the down and the moves of a swipe; taps and the up go on to the view's own touch
     * handling as well.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Disabled: the detector sees nothing and every event passes to the view.
        if (!enabled) {
            return false;
        }
        // With no width reference given, the first touched view becomes it.
        if (sizeView == null) {
            sizeView = v;
        }
        // Runs first, so onDown and onScroll have updated swipe before it is read below.
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Only a gesture that became a swipe gets onGestureEnd; the up of a tap ends silently.
            boolean wasSwipe = swipe != NONE;
            swipe = NONE;
            if (wasSwipe && listener != null) {
                listener.onGestureEnd();
            }
            return false;
        }
        // Claiming the down keeps the rest of the gesture coming here. Moves are claimed only once
        // they are classified as a swipe; until then the view's own handling gets them.
        return action == MotionEvent.ACTION_DOWN || swipe != NONE;
    }
}
