/*
 * Bundles a page's single ExoPlayer with a PlayerView and a PlayerControlView. All three are built
 * from the application context, so they can pass from row to row without belonging to any one of
 * them. Targets move the picture into their own PlayerView with switchPlayerView and record what
 * they prepared in playUrl. release tears everything down and leaves every field null.
 * PageListPlayManager removes an instance from its map before releasing it, so the next get builds
 * a fresh one.
 */
package com.talbedex.kunlun.jetpack;

import android.app.Application;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.galrelor.base.AppGlobals;

/**
 * The one player of a page list: the ExoPlayer, the PlayerView that shows it and the control view
 * that reports its progress. PageListPlayManager keeps one per page name; the list's
 * ListPlayerViews hand the PlayerView and control view between them as each becomes active.
 */
public class PageListPlay {
    public SimpleExoPlayer exoPlayer;
    public PlayerView playerView;
    public PlayerControlView controlView;
    /**
     * The url the player was last prepared with, so a target can tell whether it must prepare again.
     */
    public String playUrl;

    public PageListPlay() {
        Application application = AppGlobals.getApplication();
        // Building from the Application rather than an Activity keeps the player independent of
        // whichever screen shows it.
        exoPlayer = new SimpleExoPlayer.Builder(application).build();
        playerView = new PlayerView(application);
        // Touches go to ListPlayerView, which has its own controls.
        playerView.setUseController(false);
        playerView.setPlayer(exoPlayer);
        controlView = new PlayerControlView(application);
        controlView.setPlayer(exoPlayer);
    }

    /**
     * Shows the player in newPlayerView (attach true) or takes it out (attach false). The list's own
     * PlayerView gives the player up when another view takes it.
     */
    public void switchPlayerView(PlayerView newPlayerView, boolean attach) {
        // When newPlayerView is another view, the list's own PlayerView takes the opposite state.
        // attach true leaves the own view empty, and attach false hands the player back to it.
        // When newPlayerView is the own view, only the next line acts.
        if (newPlayerView != playerView) {
            playerView.setPlayer(attach ? null : exoPlayer);
        }
        newPlayerView.setPlayer(attach ? exoPlayer : null);
    }

    public void release() {
        // Each block nulls its field after tearing it down, so a second release call skips work
        // already done.
        if (exoPlayer != null) {
            // playWhenReady is cleared and stop called before release, so playback has ended when
            // the player is freed.
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }
        if (playerView != null) {
            playerView.setPlayer(null);
            removeFromParent(playerView);
            playerView = null;
        }
        if (controlView != null) {
            controlView.setPlayer(null);
            // The listeners are ones the last active target installed; clearing them leaves the
            // control view holding no reference to that target.
            controlView.setVisibilityListener(null);
            controlView.setProgressUpdateListener(null);
            removeFromParent(controlView);
            controlView = null;
        }
        playUrl = null;
    }

    /**
     * A released player's views must not stay in the list item that last held them.
     */
    private static void removeFromParent(android.view.View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
