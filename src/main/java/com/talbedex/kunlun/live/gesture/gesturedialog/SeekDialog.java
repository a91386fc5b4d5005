/*
 * Shows the seek target of a sideways swipe in a popup centred over the player, and remembers the
 * last target so the caller can read it when the swipe ends. The caller builds one with the start
 * position, calls show once, calls updatePosition on each move, and reads getFinalPosition at the
 * end. The popup takes neither touches nor focus, so the swipe stays with the view beneath it.
 */
package com.talbedex.kunlun.live.gesture.gesturedialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbedex.kunlun.live.utils.TimeFormater;
import com.galrelor.utils.DpUtils;

/**
 * The box in the middle of the player while a sideways swipe seeks: the time the video will jump
 * to, marked forward or back from where the swipe started.
 */
public class SeekDialog extends PopupWindow {

    private final TextView positionTv;
    /** Position (ms) when the swipe started. */
    private final int initialPosition;
    private int finalPosition;

    public SeekDialog(Activity activity, int initialPosition) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.initialPosition = initialPosition;
        // Until the first updatePosition, getFinalPosition returns the start, so a swipe with no
        // move seeks nowhere.
        this.finalPosition = initialPosition;
        positionTv = new TextView(activity);
        positionTv.setTextColor(Color.WHITE);
        positionTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        int h = DpUtils.dip2px(activity, 20);
        int v = DpUtils.dip2px(activity, 12);
        positionTv.setPadding(h, v, h, v);
        setContentView(positionTv);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        // Touches stay with the player, whose swipe is still going on.
        setTouchable(false);
        setFocusable(false);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * position: the target in ms.
     */
    public void updatePosition(int position) {
        finalPosition = position;
        // A target equal to the start counts as forward; e.g. start 60000 and target 45000 reads
        // 快退至 00:45.
        positionTv.setText((position >= initialPosition ? "快进至 " : "快退至 ") + TimeFormater.formatMs(position));
    }

    /**
     * The last target given to updatePosition, or the start position if none was.
     */
    public int getFinalPosition() {
        return finalPosition;
    }
}
