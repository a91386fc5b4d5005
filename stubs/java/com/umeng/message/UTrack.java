// Stand-in for com.umeng.message.UTrack of the Umeng push SDK: holds the alias callback type (see PushAgent).
package com.umeng.message;

public class UTrack {
    private UTrack() {
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
