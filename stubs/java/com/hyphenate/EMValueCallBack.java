// Stand-in for com.hyphenate.EMValueCallBack of the Easemob (Hyphenate) IM SDK (in-process chat service).
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
