// Stand-in for com.hyphenate.EMCallBack of the Easemob (Hyphenate) IM SDK, whose client is native code talking
// to the Easemob server; here the in-process chat service calls it.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
