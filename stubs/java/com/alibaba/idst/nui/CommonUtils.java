// Stand-in for com.alibaba.idst.nui.CommonUtils of the Alibaba Cloud NLS speech SDK. The real one copies the
// SDK's model files out of the assets; the stand-in has no models, so it only makes the workspace folder.
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public class CommonUtils {
    public static boolean copyAssetsData(Context context) {
        File dir = new File(getModelPath(context));
        return dir.isDirectory() || dir.mkdirs();
    }

    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "nui").getAbsolutePath();
    }
}
