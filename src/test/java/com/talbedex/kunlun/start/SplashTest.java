/*
 * Drives SplashActivity under Robolectric in two cases. On a fresh start the privacy dialog is
 * found among the activity's fragments, refused, its two agreement links followed and then
 * accepted. With a stored login the splash moves on to the main screen by itself. Time only
 * advances when the main looper is idled for a fixed duration, so each assertion depends on the
 * splash's delays falling between those steps.
 */
package com.talbedex.kunlun.start;

import android.content.Intent;
import android.os.Looper;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.MainActivity;
import com.talbedex.kunlun.activity.CommonH5Activiy;
import com.talbedex.kunlun.activity.LoginActivity;
import com.talbedex.kunlun.activity.SplashActivity;
import com.talbedex.kunlun.mainfragment.PrivacyDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import androidx.fragment.app.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first launch's privacy dialog, and a stored login resumed by the splash. */
public class SplashTest extends AppTestBase {

    @Test
    public void firstLaunchShowsPrivacyDialogThenLogin() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        Fragment dialog = null;
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivacyDialogFragment) dialog = f;
        }
        // The null check comes first, so a missing dialog fails here with a message rather than
        // with a NullPointerException from getDialog.
        assertTrue("privacy dialog shown", dialog != null && ((PrivacyDialogFragment) dialog).getDialog().isShowing());

        dialog.getView().findViewById(R.id.tv_no_aggree_privacy).performClick();
        assertEquals("您只有先同意本声明，才能使用当前应用", ShadowToast.getTextOfLatestToast());
        // Refusing only shows the toast; nextScreen stays null because no activity has been
        // started.
        assertNull(nextScreen(splash));

        dialog.getView().findViewById(R.id.tv_ysxy_privacy).performClick();
        // getNextStartedActivity removes the intent it returns, so the next link click's intent is
        // read on its own.
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(CommonH5Activiy.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("h5_url").contains("Privacy-agreement"));
        dialog.getView().findViewById(R.id.tv_yhxy_privacy).performClick();
        assertTrue(shadowOf(splash).getNextStartedActivity().getStringExtra("h5_url").contains("User-agreement"));

        dialog.getView().findViewById(R.id.tv_agree_privacy).performClick();
        // Agreeing does not move on at once; the 900 ms idle covers the delay before LoginActivity
        // is started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedLoginOpensMainAfterDelay() {
        loginAs("13800000001");
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // The two idles bracket the delay: nothing has started after 1000 ms, but MainActivity has
        // after 1600 ms in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(nextScreen(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }
}
