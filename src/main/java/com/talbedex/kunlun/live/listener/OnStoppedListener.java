/*
 * Callback the player view raises each time its player reports the stopped state.
 */
package com.talbedex.kunlun.live.listener;

/**
 * Told when the player view's player has been stopped.
 */
public interface OnStoppedListener {
    void onStop();
}
