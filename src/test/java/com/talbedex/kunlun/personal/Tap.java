package com.talbedex.kunlun.personal;

import android.os.Looper;
import android.view.View;

import com.galrelor.utils.CommonUtil;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Taps a view past the app's double-tap guard (CommonUtil.isClickable keeps its last tap across tests). */
public final class Tap {
    private Tap() {
    }

    public static void tap(View v) {
        CommonUtil.isClickable();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
