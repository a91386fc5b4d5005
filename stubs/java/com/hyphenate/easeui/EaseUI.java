// Stand-in for com.hyphenate.easeui.EaseUI of EaseUI (Easemob's UI kit, not served here): keeps the chat
// screens that are showing and hands out the new-message notifier.
package com.hyphenate.easeui;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    private final List<Activity> activities = new ArrayList<>();
    private EaseNotifier notifier;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Uses the IM client's context, or else the screen pushed last. */
    public synchronized EaseNotifier getNotifier() {
        if (notifier == null) {
            Context context = EMClient.getInstance().getContext();
            if (context == null && !activities.isEmpty()) {
                context = activities.get(0).getApplicationContext();
            }
            if (context == null) {
                return new EaseNotifier(null);
            }
            notifier = new EaseNotifier(context);
        }
        return notifier;
    }
}
