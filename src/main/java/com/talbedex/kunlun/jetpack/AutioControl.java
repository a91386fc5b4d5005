/*
 * Wraps one player that plays voice answers one at a time. The screen calls onPrepare with a url,
 * onStart with the answer's index, and onPause, seekToTimeBarPosition and finally release.
 * updateProgress pushes length, position, buffered position and their text forms to the listener;
 * player events trigger it, and while playing it schedules itself again on the main looper every
 * PROGRESS_INTERVAL. The formatter and its builder serve every time string and are exposed for the
 * screen's time bar.
 */
package com.talbedex.kunlun.jetpack;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.Util;

import java.util.Formatter;
import java.util.Locale;

/**
 * Plays a voice answer and reports its progress to the screen: position, buffered position and
 * length as numbers (for the time bar) and as text, and whether it is playing. Every report carries
 * the position (index) passed to the last onStart, so a screen with several answers knows which one
 * it is about.
 */
public class AutioControl {
    /**
     * How often the progress is reported while playing, in milliseconds.
     */
    private static final long PROGRESS_INTERVAL = 500;

    private final SimpleExoPlayer player;
    private final StringBuilder formatBuilder = new StringBuilder();
    private final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    /**
     * Progress reports therefore run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AutioControlListener listener;
    /**
     * The index from the last onStart; before any onStart the reports carry 0.
     */
    private int position;

    /**
     * One Runnable instance, so removeCallbacks in updateProgress and release finds the pending
     * post; a fresh method reference would not match it.
     */
    private final Runnable updateProgressAction = this::updateProgress;

    public interface AutioControlListener {
        void setCurPositionTime(int position, long curPositionTime);

        void setDurationTime(int position, long durationTime);

        void setBufferedPositionTime(int position, long bufferedPosition);

        void setCurTimeString(int position, String curTimeString);

        void isPlay(int position, boolean isPlay);

        void setDurationTimeString(int position, String durationTimeString);
    }

    public AutioControl(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (listener != null) {
                    listener.isPlay(position, isPlaying);
                }
                updateProgress();
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                // At the end the answer stops, so the play button shows again and a new start
                // begins from the top.
                if (state == Player.STATE_ENDED) {
                    player.setPlayWhenReady(false);
                }
                updateProgress();
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                updateProgress();
            }
        });
    }

    public void setOnAutioControlListener(AutioControlListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the answer at url without playing it; its length is reported once known.
     */
    public void onPrepare(String url) {
        // Stops any current answer before swapping the media, so a new answer is loaded paused.
        player.setPlayWhenReady(false);
        player.setMediaSource(PageListPlayManager.createMediaSource(url));
        player.prepare();
        updateProgress();
    }

    /**
     * Plays the prepared answer; position is the index given back in every report.
     */
    public void onStart(int position) {
        this.position = position;
        // An ended answer restarts from 0; an idle player, never prepared or stopped by an error,
        // is prepared again before playing.
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekTo(0);
        } else if (player.getPlaybackState() == Player.STATE_IDLE) {
            player.prepare();
        }
        player.setPlayWhenReady(true);
    }

    public void onPause() {
        player.setPlayWhenReady(false);
    }

    public void release() {
        // No progress is posted or reported after release: the pending update is removed and the
        // listener dropped before the player goes.
        handler.removeCallbacks(updateProgressAction);
        listener = null;
        player.release();
    }

    /**
     * Seeks to the place the time bar was let go at, in milliseconds.
     */
    public void seekToTimeBarPosition(long positionMs) {
        player.seekTo(positionMs);
        updateProgress();
    }

    public StringBuilder getFormatBuilder() {
        return formatBuilder;
    }

    public Formatter getFormatter() {
        return formatter;
    }

    private void updateProgress() {
        // Removing first keeps at most one update pending when several events call this in a row.
        handler.removeCallbacks(updateProgressAction);
        if (listener == null) {
            return;
        }
        long duration = player.getDuration();
        // A length not yet known is reported as 0.
        if (duration == C.TIME_UNSET) {
            duration = 0;
        }
        long current = player.getCurrentPosition();
        long buffered = player.getBufferedPosition();
        listener.setDurationTime(position, duration);
        listener.setDurationTimeString(position, Util.getStringForTime(formatBuilder, formatter, duration));
        listener.setCurPositionTime(position, current);
        listener.setCurTimeString(position, Util.getStringForTime(formatBuilder, formatter, current));
        listener.setBufferedPositionTime(position, buffered);
        // The loop runs only while playing; on a pause the isPlaying event triggers one last
        // report and no new post is made.
        if (player.isPlaying()) {
            handler.postDelayed(updateProgressAction, PROGRESS_INTERVAL);
        }
    }
}
