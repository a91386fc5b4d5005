/*
 * Subclasses ExoPlayer's control view so one instance can serve the rows of a list in turn.
 * setVisibilityListener swaps the single registered listener instead of adding a new one each time
 * a row becomes active.
 */
package com.talbedex.kunlun.jetpack;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The control view shared by the players of one page list (PageListPlay.controlView). It keeps
 * ExoPlayer's timing work: it shows and hides itself, tells its VisibilityListener when it does, and
 * while shown reports the player's position to its ProgressUpdateListener. ListPlayerView draws
 * its own play button, mute button and seek bar, so the stock buttons and time bar are taken out
 * of the view, and only one visibility listener is held at a time: the player that is active.
 */
public class PlayerControlView extends com.google.android.exoplayer2.ui.PlayerControlView {

    /**
     * The listener currently registered with the superclass, kept so it can be removed when the
     * next one replaces it.
     */
    private VisibilityListener visibilityListener;

    public PlayerControlView(Context context) {
        this(context, null);
    }

    public PlayerControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The stock layout stays inflated (ExoPlayer keeps its buttons as fields) but is not shown.
        removeAllViews();
    }

    /**
     * Replaces the listener told about show and hide; null removes it.
     */
    public void setVisibilityListener(@Nullable VisibilityListener listener) {
        // Without this removal each activation would add another listener, and rows no longer
        // active would keep receiving show and hide calls.
        if (visibilityListener != null) {
            removeVisibilityListener(visibilityListener);
        }
        visibilityListener = listener;
        if (listener != null) {
            addVisibilityListener(listener);
        }
    }
}
