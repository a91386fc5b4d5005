// Stand-in for com.umeng.socialize.media.UMImage of Umeng U-Share: an image from the app's resources or a
// bitmap (the stand-in ShareAction sends text only, so the image is not kept).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
