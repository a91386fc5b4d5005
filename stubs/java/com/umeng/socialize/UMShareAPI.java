// Stand-in for com.umeng.socialize.UMShareAPI of Umeng U-Share (not served here): holds the share that went to
// a platform app and reports its outcome when the activity result comes back.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** Request code of the share activity ShareAction starts. */
    static final int REQUEST_CODE_SHARE = 0x5A1;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private SHARE_MEDIA pendingPlatform;
    private UMShareListener pendingListener;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    synchronized void await(SHARE_MEDIA platform, UMShareListener listener) {
        pendingPlatform = platform;
        pendingListener = listener;
    }

    /** RESULT_OK from the platform app is a share made; anything else a share cancelled. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SHARE_MEDIA platform;
        UMShareListener listener;
        synchronized (this) {
            if (requestCode != REQUEST_CODE_SHARE || pendingListener == null) {
                return;
            }
            platform = pendingPlatform;
            listener = pendingListener;
            pendingPlatform = null;
            pendingListener = null;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
