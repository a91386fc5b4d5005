/*
 * Tracks the play targets whose rows are attached and picks at most one to hold the page's player.
 * Three paths lead to autoPlay: a delayed post after addTarget or a layout pass, the list coming
 * to rest, and onResume when nothing was playing. Scrolling itself only stops a playing target
 * whose middle leaves the list. playingTarget is shared by all paths and is cleared on removal,
 * clearTarget and destroy. At destroy the owner's lifecycle also drops the scroll listener and any
 * pending post, so the detector goes quiet.
 */
package com.talbedex.kunlun.jetpack;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides which player of a list plays. The page adds a target when its row is attached and removes
 * it when the row is detached; once the list settles, the topmost target whose middle lies inside
 * the list takes the page's shared player, and a target scrolled out of that range stops.
 */
public class PageListPlayDetector {
    /**
     * Delay after a target arrives before choosing, so rows attached in one layout pass are
     * judged together, at their laid-out places.
     */
    private static final long AUTO_PLAY_DELAY = 300;

    /**
     * Kept free of duplicates by addTarget and scanned in full by every autoPlay.
     */
    private final List<IPlayTarget> mTargets = new ArrayList<>();
    private final LifecycleOwner mOwner;
    private final RecyclerView mRecyclerView;
    /**
     * The target last given the player. It stays set after onPause stops it, so onResume can
     * restart the same one.
     */
    private IPlayTarget playingTarget;

    private final Runnable delayAutoPlay = new Runnable() {
        @Override
        public void run() {
            // Rows can attach while the page is not the one in front (a tab behind another, a
            // paused screen); nothing starts until it is.
            if (mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                autoPlay();
            }
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Choosing only at rest means a fling passes rows without starting each one on the
            // way.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                autoPlay();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dx == 0 && dy == 0) {
                // A layout, not a scroll: choose once it is done.
                postAutoPlay();
                return;
            }
            // While the list moves, a playing target stops as soon as its middle leaves the list.
            // Picking its successor waits for the idle state.
            if (playingTarget != null && playingTarget.isPlaying() && !isTargetInBounds(playingTarget)) {
                playingTarget.inActive();
            }
        }
    };

    public PageListPlayDetector(LifecycleOwner owner, RecyclerView recyclerView) {
        mOwner = owner;
        mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(scrollListener);
        // ON_DESTROY clears the pending post and the scroll listener, so no queued delayAutoPlay
        // runs against a destroyed page; the observer then removes itself.
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    playingTarget = null;
                    mTargets.clear();
                    mRecyclerView.removeCallbacks(delayAutoPlay);
                    mRecyclerView.removeOnScrollListener(scrollListener);
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    /**
     * Each call restarts the 300 ms wait. Rows added at 0, 50 and 120 ms lead to a single choice
     * at about 420 ms, when all three are in their laid-out places.
     */
    public void addTarget(IPlayTarget target) {
        if (!mTargets.contains(target)) {
            mTargets.add(target);
        }
        postAutoPlay();
    }

    /**
     * A row leaving the list stops its player, which would otherwise play on unseen.
     */
    public void removeTarget(IPlayTarget target) {
        mTargets.remove(target);
        if (target == playingTarget) {
            target.inActive();
            playingTarget = null;
        }
    }

    /**
     * Forgets every target, for when the page drops its rows; the playing one is stopped.
     */
    public void clearTarget() {
        // The pending choice is cancelled first, so it cannot run on a list that is being emptied.
        mRecyclerView.removeCallbacks(delayAutoPlay);
        if (playingTarget != null) {
            playingTarget.inActive();
            playingTarget = null;
        }
        mTargets.clear();
    }

    /**
     * Sets the target counted as playing without starting or stopping anything; null after the
     * page's player has been released.
     */
    public void setPlayingTarget(IPlayTarget target) {
        playingTarget = target;
    }

    /**
     * Only stops playback; playingTarget stays set for onResume.
     */
    public void onPause() {
        mRecyclerView.removeCallbacks(delayAutoPlay);
        if (playingTarget != null) {
            playingTarget.inActive();
        }
    }

    /**
     * Plays on the target that was playing, or chooses one if none was.
     */
    public void onResume() {
        if (playingTarget != null) {
            playingTarget.onActive();
        } else {
            autoPlay();
        }
    }

    /**
     * Removing before posting collapses a burst of calls into one run, 300 ms after the last call.
     */
    private void postAutoPlay() {
        mRecyclerView.removeCallbacks(delayAutoPlay);
        mRecyclerView.postDelayed(delayAutoPlay, AUTO_PLAY_DELAY);
    }

    private void autoPlay() {
        if (mTargets.isEmpty()) {
            return;
        }
        // A target that is playing and still in bounds keeps the player even if another row now
        // lies higher, so settling never switches videos mid-play.
        if (playingTarget != null && playingTarget.isPlaying() && isTargetInBounds(playingTarget)) {
            return;
        }
        IPlayTarget activeTarget = null;
        // Starting at MAX_VALUE means any in-bounds target beats the first comparison.
        int activeTop = Integer.MAX_VALUE;
        int[] location = new int[2];
        for (IPlayTarget target : mTargets) {
            if (isTargetInBounds(target)) {
                target.getOwner().getLocationOnScreen(location);
                // The smallest screen y wins. If two in-bounds targets have tops at 400 and 900
                // px, the one at 400 takes the player. A tie keeps the earlier one in the list.
                if (location[1] < activeTop) {
                    activeTop = location[1];
                    activeTarget = target;
                }
            }
        }
        // With no target in bounds nothing changes, and the current playingTarget stays recorded.
        if (activeTarget == null) {
            return;
        }
        // Only a different target that is still playing is stopped before the switch.
        if (playingTarget != null && playingTarget != activeTarget && playingTarget.isPlaying()) {
            playingTarget.inActive();
        }
        playingTarget = activeTarget;
        // Called without arguments, so a target started this way receives no optional values.
        activeTarget.onActive();
    }

    /**
     * True when the target is shown and its vertical middle lies within the list's visible height.
     */
    private boolean isTargetInBounds(IPlayTarget target) {
        ViewGroup owner = target.getOwner();
        // Detached or hidden rows never count, and neither does any row while the list itself is
        // not shown, such as a list on a tab behind another.
        if (owner == null || !owner.isShown() || !owner.isAttachedToWindow() || !mRecyclerView.isShown()) {
            return false;
        }
        int[] location = new int[2];
        mRecyclerView.getLocationOnScreen(location);
        int top = location[1];
        int bottom = top + mRecyclerView.getHeight();
        owner.getLocationOnScreen(location);
        // Both ends are inclusive. Take a list spanning screen y 200 to 1400 and a 600 px row.
        // With its top at 1000, the middle is at 1300 and the row counts. With its top at 1150,
        // the middle is at 1450 and the row does not.
        int center = location[1] + owner.getHeight() / 2;
        return center >= top && center <= bottom;
    }
}
