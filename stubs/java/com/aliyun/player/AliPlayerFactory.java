// Stand-in for com.aliyun.player.AliPlayerFactory of the Aliyun ApsaraVideo player SDK, whose player is a
// native decoder. The player made here decodes nothing: it keeps the state a player would be in and reports it
// through the listeners on the main thread. The duration of a local file or content uri is read from its
// metadata; a network url counts as a stream of unknown length (duration 0, no completion). While started, the
// position follows the clock (SystemClock.uptimeMillis) and is reported every 500 ms as InfoCode.CurrentPosition;
// at the end of a known duration the player completes. The first frame is reported once the player is started
// and has a display or surface.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.UrlSource;

import java.io.IOException;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new Player(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static final class Player implements AliPlayer {
        private static final long POSITION_INTERVAL_MS = 500;

        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable tick = this::tick;

        private OnPreparedListener onPrepared;
        private OnCompletionListener onCompletion;
        private OnErrorListener onError;
        private OnRenderingStartListener onRenderingStart;
        private OnStateChangedListener onStateChanged;
        private OnInfoListener onInfo;

        private PlayerConfig config = new PlayerConfig();
        private boolean autoPlay;

        private int state = idle;
        private String url;
        private boolean hasDisplay;
        private boolean rendered;
        private long duration;
        /** Position when started last, or the position itself while not started. */
        private long basePosition;
        private long startedAt;

        Player(Context context) {
            this.context = context;
        }

        @Override
        public void setDataSource(UrlSource source) {
            setUrl(source.getUri());
        }

        @Override
        public void setDataSource(LiveSts source) {
            setUrl(source.getUrl());
        }

        private void setUrl(String url) {
            stopTicking();
            this.url = url;
            duration = 0;
            basePosition = 0;
            rendered = false;
            setState(initalized);
        }

        @Override
        public void prepare() {
            if (TextUtils.isEmpty(url)) {
                fail(ErrorCode.ERROR_DATASOURCE_EMPTY, "The source has no url");
                return;
            }
            long length;
            try {
                // The metadata is read on the calling thread, so for a local file prepare blocks
                // until the file is opened, unlike the SDK, whose prepare returns at once and
                // prepares in the background.
                length = readDuration(url);
            } catch (RuntimeException | IOException e) {
                fail(ErrorCode.ERROR_DEMUXER_OPENURL, "Cannot open " + url + ": " + e.getMessage());
                return;
            }
            duration = length;
            basePosition = 0;
            rendered = false;
            setState(prepared);
            handler.post(() -> {
                if (onPrepared != null) {
                    onPrepared.onPrepared();
                }
                if (autoPlay && state == prepared) {
                    info(InfoCode.AutoPlayStart, 0);
                    start();
                }
            });
        }

        /** Duration in ms from a local file's metadata; 0 for a network url. */
        private long readDuration(String url) throws IOException {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme != null && !"file".equals(scheme) && !"content".equals(scheme)
                    && !"android.resource".equals(scheme)) {
                return 0;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (scheme == null) {
                    retriever.setDataSource(url);
                } else {
                    retriever.setDataSource(context, uri);
                }
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return value == null ? 0 : Long.parseLong(value);
            } finally {
                retriever.release();
            }
        }

        @Override
        public void start() {
            if (state != prepared && state != paused && state != completion) {
                return;
            }
            if (state == completion) {
                basePosition = 0;
            }
            startedAt = SystemClock.uptimeMillis();
            setState(started);
            maybeRender();
            scheduleTick();
        }

        @Override
        public void pause() {
            if (state != started) {
                return;
            }
            basePosition = position();
            stopTicking();
            setState(paused);
        }

        @Override
        public void stop() {
            if (state != prepared && state != started && state != paused && state != completion) {
                return;
            }
            stopTicking();
            basePosition = 0;
            rendered = false;
            setState(stopped);
        }

        @Override
        public void release() {
            stopTicking();
            handler.removeCallbacksAndMessages(null);
            onPrepared = null;
            onCompletion = null;
            onError = null;
            onRenderingStart = null;
            onStateChanged = null;
            onInfo = null;
            url = null;
            state = idle;
        }

        @Override
        public long getDuration() {
            return duration;
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
            hasDisplay = holder != null;
            maybeRender();
        }

        /** Nothing is drawn, so a new surface size changes nothing. */
        @Override
        public void surfaceChanged() {
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        /** Nothing is decoded, so there is no decoder to choose. */
        @Override
        public void enableHardwareDecoder(boolean enable) {
        }

        /** Nothing is drawn, so there is no picture to mirror. */
        @Override
        public void setMirrorMode(MirrorMode mode) {
        }

        /** Nothing is drawn, so there is no picture to rotate. */
        @Override
        public void setRotateMode(RotateMode mode) {
        }

        @Override
        public PlayerConfig getConfig() {
            return config;
        }

        @Override
        public void setConfig(PlayerConfig config) {
            // The config is only stored and handed back by getConfig; nothing here reads its
            // settings, whereas the SDK applies them when it loads and buffers the source.
            this.config = config;
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            onPrepared = listener;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
            onCompletion = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            onError = listener;
        }

        @Override
        public void setOnRenderingStartListener(OnRenderingStartListener listener) {
            onRenderingStart = listener;
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener listener) {
            onStateChanged = listener;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
            onInfo = listener;
        }

        private long position() {
            return state == started ? basePosition + SystemClock.uptimeMillis() - startedAt : basePosition;
        }

        private void tick() {
            if (state != started) {
                return;
            }
            long now = position();
            if (duration > 0 && now >= duration) {
                basePosition = duration;
                setState(completion);
                info(InfoCode.CurrentPosition, duration);
                handler.post(() -> {
                    if (onCompletion != null) {
                        onCompletion.onCompletion();
                    }
                });
                return;
            }
            info(InfoCode.CurrentPosition, now);
            scheduleTick();
        }

        /** The next report in 500 ms, or at the end of the media if that comes first. */
        private void scheduleTick() {
            handler.removeCallbacks(tick);
            long delay = POSITION_INTERVAL_MS;
            if (duration > 0) {
                delay = Math.max(0, Math.min(delay, duration - position()));
            }
            handler.postDelayed(tick, delay);
        }

        private void stopTicking() {
            handler.removeCallbacks(tick);
        }

        private void maybeRender() {
            if (hasDisplay && state == started && !rendered) {
                rendered = true;
                handler.post(() -> {
                    if (onRenderingStart != null) {
                        onRenderingStart.onRenderingStart();
                    }
                });
            }
        }

        private void setState(int newState) {
            state = newState;
            handler.post(() -> {
                if (onStateChanged != null) {
                    onStateChanged.onStateChanged(newState);
                }
            });
        }

        private void info(InfoCode code, long value) {
            handler.post(() -> {
                if (onInfo != null) {
                    onInfo.onInfo(new InfoBean(code, value));
                }
            });
        }

        private void fail(ErrorCode code, String msg) {
            stopTicking();
            setState(error);
            handler.post(() -> {
                if (onError != null) {
                    onError.onError(new ErrorInfo(code, msg));
                }
            });
        }
    }
}
