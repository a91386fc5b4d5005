// Stand-in for com.aliyun.player.nativeclass.PlayerConfig of the Aliyun ApsaraVideo player SDK: buffer and
// network settings. The stand-in player keeps them but, decoding nothing, does not use them.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mStartBufferDuration = 500;
    public int mHighBufferDuration = 3000;
    public int mMaxBufferDuration = 50000;
    public int mMaxDelayTime = 5000;
    public int mNetworkTimeout = 15000;
    public int mMaxProbeSize = -1;
    public String mReferrer;
    public String mHttpProxy;
    public int mNetworkRetryCount = 2;
    public boolean mEnableSEI;
    public boolean mClearFrameWhenStop;
}
