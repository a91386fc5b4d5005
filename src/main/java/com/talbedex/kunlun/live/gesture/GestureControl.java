/*
 * Wraps a single GestureView. The constructor creates it and sets its width reference,
 * setGestureEnable installs it on a view, and the other setters forward to it. Every view it is
 * installed on shares that GestureView's listener, enabled flag and swipe state.
 */
package com.talbedex.kunlun.live.gesture;

import android.content.Context;
import android.view.View;

/**
 * Puts the swipe and tap gestures (GestureView) on a player view and passes them to one listener.
 */
public class GestureControl {

    private final GestureView gestureView;

    /**
     * gestureRoot is the view whose width splits the left half from the right one, until setView
     * names another.
     */
    public GestureControl(Context context, View gestureRoot) {
        gestureView = new GestureView(context);
        gestureView.setSizeView(gestureRoot);
    }

    public void setView(View view) {
        gestureView.setSizeView(view);
    }

    /**
     * Starts reading gestures on this view (it becomes the view's touch listener).
     */
    public void setGestureEnable(View view) {
        // Replaces any touch listener the view already had.
        view.setOnTouchListener(gestureView);
    }

    /**
     * In multi-window mode the gestures are off: the window is too small to swipe in.
     */
    public void setMultiWindow(boolean multiWindow) {
        gestureView.setEnabled(!multiWindow);
    }

    public void setOnGestureControlListener(GestureView.GestureListener listener) {
        gestureView.setGestureListener(listener);
    }
}
