/*
 * Contract between a playable list row and PageListPlayDetector. The detector measures getOwner to
 * choose a row, starts and stops it with onActive and inActive, and reads isPlaying to decide
 * which of the two to call.
 */
package com.talbedex.kunlun.jetpack;

import android.view.ViewGroup;

/**
 * A view in a list that can take the page's shared player. PageListPlayDetector picks which target
 * plays; ListPlayerView is the one implementation.
 */
public interface IPlayTarget {

    /**
     * The view whose position in the list decides whether this target may play.
     */
    ViewGroup getOwner();

    /**
     * Takes the shared player and starts playback. The optional values are passed on to the target
     * (ListPlayerView reads them as its purchase parameters).
     */
    void onActive(String... type);

    /**
     * Pauses playback and gives up the player.
     */
    void inActive();

    /**
     * The detector checks this before stopping a target. It also checks it to leave a target that
     * is playing and still in bounds in place instead of choosing again.
     */
    boolean isPlaying();

    /**
     * The page is gone; the target releases what it holds.
     */
    void onStop();
}
