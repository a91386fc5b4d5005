/*
 * Mutable static player settings read by the live screens. They cover the play type, the source
 * fields for URL and LIVE_STS, the decoding, mirror and rotation choices, and the nested buffer
 * and network values. Being static, every change is process-wide and lasts until it is changed
 * again or the process ends.
 */
package com.talbedex.kunlun.live.function;

import com.aliyun.player.IPlayer;

/**
 * Player settings shared by the live screens. The screens read them into AliyunVodPlayerView
 * before a source is set, so a change here applies from the next screen that sets one up.
 */
public class GlobalPlayerConfig {

    /**
     * How the current source is played. Completion shows the replay tip for DEFAULT and the cover
     * for LIVE_STS.
     */
    public enum PLAYTYPE {
        /** A plain media url taken from mUrlPath. */
        URL,
        /** A recorded video played from its url. */
        DEFAULT,
        /** A live stream, given as a LiveSts. */
        LIVE_STS
    }

    public static PLAYTYPE mCurrentPlayType = PLAYTYPE.DEFAULT;

    /** Url for PLAYTYPE.URL; none is configured. */
    public static String mUrlPath;

    /**
     * STS credentials copied into every LiveSts. The app has none to give: its live rooms come with
     * a stream url, so these stay null.
     */
    public static String mRegion;
    public static String mLiveStsAccessKeyId;
    public static String mLiveStsAccessKeySecret;
    public static String mLiveStsSecurityToken;
    public static String mLiveStsDomain;
    public static String mLiveStsApp;
    public static String mLiveStsStream;

    /**
     * Hardware decoding is on by default.
     */
    public static boolean mEnableHardDecodeType = true;
    /**
     * No mirroring and no rotation until a screen changes these.
     */
    public static IPlayer.MirrorMode mMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;
    public static IPlayer.RotateMode mRotateMode = IPlayer.RotateMode.ROTATE_0;

    /**
     * Buffer and network values copied into the player's PlayerConfig. Times are in ms; these are
     * the player's own defaults.
     */
    public static class PlayConfig {
        /** false: the screens pause the player in onStop and resume it in onResume. */
        public static boolean mEnablePlayBackground = false;
        /**
         * In seconds these are 0.5 s start, 3 s high and 50 s maximum buffer, 5 s maximum delay
         * and a 15 s network timeout.
         */
        public static int mStartBufferDuration = 500;
        public static int mHighBufferDuration = 3000;
        public static int mMaxBufferDuration = 50000;
        public static int mMaxDelayTime = 5000;
        public static int mNetworkTimeout = 15000;
        /** -1 leaves the probe size to the player. */
        public static int mMaxProbeSize = -1;
        public static String mReferrer;
        public static String mHttpProxy;
        public static int mNetworkRetryCount = 2;
        public static boolean mEnableSei = false;
        public static boolean mEnableClearWhenStop = false;
    }
}
