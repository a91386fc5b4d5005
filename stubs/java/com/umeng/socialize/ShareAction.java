// Stand-in for com.umeng.socialize.ShareAction of Umeng U-Share (not served here). It hands the text and link
// to the platform's app with a plain ACTION_SEND intent. When that app is not installed the listener gets
// onError, as U-Share reports a missing client; otherwise the outcome comes back through
// UMShareAPI.onActivityResult (onResult or onCancel). Listener calls run on the calling thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /** The image is not sent: the plain intent carries text and link only. */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        StringBuilder body = new StringBuilder();
        append(body, text);
        if (web != null) {
            append(body, web.getTitle());
            append(body, web.getDescription());
            append(body, web.toUrl());
        }
        // WEIXIN_CIRCLE gets the same plain WeChat send intent as WEIXIN here, whereas U-Share
        // posts such a share to WeChat Moments.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(platform == SHARE_MEDIA.SINA ? "com.sina.weibo" : "com.tencent.mm")
                .putExtra(Intent.EXTRA_TEXT, body.toString());
        if (web != null && web.getTitle() != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        }
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            if (listener != null) {
                listener.onError(platform, new Throwable("错误码：2008 错误信息：没有安装应用 (" + intent.getPackage() + ")"));
            }
            return;
        }
        if (listener != null) {
            UMShareAPI.get(activity).await(platform, listener);
        }
        activity.startActivityForResult(intent, UMShareAPI.REQUEST_CODE_SHARE);
    }

    private static void append(StringBuilder body, String part) {
        if (part != null && !part.isEmpty()) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(part);
        }
    }
}
