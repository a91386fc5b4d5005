/*
 * Starts activities by class, with optional extras. Every overload ends in jump(Context, Class,
 * Bundle), and the Activity overloads can also finish the caller once the new screen has been
 * started.
 */
package com.talbedex.kunlun.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转。A context that is not an activity (such as the application) starts the page in a
 * new task, as Android requires.
 */
public class JumpIntent {

    /**
     * Same as passing a null bundle: the new screen gets no extras.
     */
    public static void jump(Context context, Class<?> cls) {
        jump(context, cls, null);
    }

    /**
     * bundle 作为 extras 放进 Intent；null 时不带参数。
     */
    public static void jump(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * finish 为 true 时，启动后关闭当前页面。
     */
    public static void jump(Activity activity, Class<?> cls, boolean finish) {
        jump(activity, cls, null, finish);
    }

    /**
     * Only the argument order differs from the overload it calls.
     */
    public static void jump(Activity activity, Class<?> cls, boolean finish, Bundle bundle) {
        jump(activity, cls, bundle, finish);
    }

    public static void jump(Activity activity, Class<?> cls, Bundle bundle, boolean finish) {
        // The cast to Context selects the three-argument overload, so an activity never adds
        // FLAG_ACTIVITY_NEW_TASK. finish runs only after startActivity has been called.
        jump((Context) activity, cls, bundle);
        if (finish) {
            activity.finish();
        }
    }
}
