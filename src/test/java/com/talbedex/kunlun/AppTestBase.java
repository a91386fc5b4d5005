/*
 * Base for Robolectric tests that drive the app against a StubServer. Each test gets its own
 * server on the port of the app's configured backend address, started in @Before and stopped in
 * @After. The helpers store a login the way the app does, start activities, pump the main looper
 * while waiting for backend answers, report which screen was opened next, tap views and find text.
 */
package com.talbedex.kunlun;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrelor.utils.CommonUtil;
import com.hyphenate.chat.EMClient;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StubServer;
import backend.User;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in backend on the address the app is set to (api_base_url).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public abstract class AppTestBase {
    /**
     * A new server for every test; startServer creates it before each test body runs.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // The app's double-tap guard keeps the last tap time in a static; a fresh app process starts with none.
        org.robolectric.util.ReflectionHelpers.setStaticField(CommonUtil.class, "lastClickTime", -1000L);
        server = new StubServer(backendPort());
        server.start();
    }

    @After
    public void stopServer() {
        // Logging out of EMClient after each test keeps a chat session from carrying into the next
        // test.
        EMClient.getInstance().logout(true);
        server.stop();
    }

    /** The port of the app's backend address (the string resource api_base_url). */
    static int backendPort() {
        // Uri.getPort gives -1 if the address has no explicit port.
        return android.net.Uri.parse(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
    }

    /** Signs the phone in on the backend and stores the login as the app does after an SMS login. */
    protected User loginAs(String phone) {
        User u = server.signIn(phone);
        // Same store and keys the app reads, so screens started afterwards see a signed-in user.
        MMKV kv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        kv.encode("token", u.token);
        kv.encode("userId", u.userId);
        kv.encode("id", u.id);
        return u;
    }

    /** Runs the main looper until the condition holds (answers arrive from the backend meanwhile). */
    protected void waitFor(String what, BooleanSupplier condition) {
        // The 8-second limit is real time, because the server answers on its own threads.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each round advances the main looper by 50 ms of simulated time, running due tasks
            // and delivered callbacks. It then sleeps 10 ms of real time so the server can answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, resume and becoming visible. The idle
        // then runs anything those steps posted.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen the activity opened next, or null. */
    protected static String nextScreen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call reports the
        // screen started after that one, or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** Taps a view past the app's double-tap guard (CommonUtil.isClickable, 500 ms). */
    protected static void tap(View v) {
        // Calling the guard once records a tap time. Idling 600 ms then moves the main looper's
        // clock past the 500 ms window, so the click that follows falls outside it.
        CommonUtil.isClickable();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView with exactly this text under root, or null. */
    protected static TextView textView(View root, String text) {
        // isShown requires the view and all its ancestors to be visible, so text inside hidden
        // containers is not matched.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        // Searches depth-first in child order and returns the first match.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
