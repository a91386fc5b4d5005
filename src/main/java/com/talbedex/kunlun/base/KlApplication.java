/*
 * Runs app-wide setup once at process start: the MMKV store, the chat client with default options,
 * and the default load-more footer. Its static helpers hand work to the main thread.
 */
package com.talbedex.kunlun.base;

import android.os.Handler;
import android.os.Looper;

import com.galrelor.base.BaseApplication;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talbedex.kunlun.ui.InternalHeader;
import com.tencent.mmkv.MMKV;

/**
 * The app's Application: sets up the key-value store, the chat client and the load-more footer of
 * every SmartRefreshLayout, and runs work on the main thread for code off it.
 */
public class KlApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        EMClient.getInstance().init(this, new EMOptions());
        // Every layout created after this gets an InternalHeader as its footer.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new InternalHeader(context));
    }

    public static void objToMainLoop(Runnable runnable) {
        // Builds a new Handler on the main looper for each call; the runnable runs later on the UI
        // thread, never inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void objToMainLoopDelay(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
