/*
 * Checks the order of the dialogs MainActivity raises after login. The learning report comes
 * first, and the promotion appears only once the report is closed. The promotion's cover then
 * leads to the enrolment page for commodity 1, whose return action opens the login screen. A
 * second test writes the "time" and "stuStatus" entries of the MMKV store "logininfo" so both
 * dialogs count as already seen, and expects neither. Both tests look dialogs up through shown().
 */
package com.talbedex.kunlun.start;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.MainActivity;
import com.talbedex.kunlun.activity.LoginActivity;
import com.talbedex.kunlun.activity.RegisterStudentStatusActivity;
import com.talbedex.kunlun.fragment.HomeDialogFragment;
import com.talbedex.kunlun.fragment.StuStatusDialogFragment;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The startup chain — no update, the learning report (12 h), the promotion (daily) and its jump. */
public class StartupDialogsTest extends AppTestBase {

    @Test
    public void reportThenPromotionThenItsPage() {
        loginAs("13800000006");
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("learning report", () -> shown(main, HomeDialogFragment.class) != null);
        Fragment report = shown(main, HomeDialogFragment.class);
        // A user who has studied nothing gets "0%" and "0" in the report.
        assertEquals("0%", ((TextView) report.getView().findViewById(R.id.tv_precent_dialog)).getText().toString());
        assertEquals("0", ((TextView) report.getView().findViewById(R.id.tv_minute_dialog)).getText().toString());
        // While the report is up the promotion must not be showing; it only follows the close
        // click.
        assertNull(shown(main, StuStatusDialogFragment.class));

        report.getView().findViewById(R.id.iv_close_dialog).performClick();
        waitFor("promotion", () -> shown(main, StuStatusDialogFragment.class) != null);
        assertNotNull(((ImageView) shown(main, StuStatusDialogFragment.class).getView().findViewById(R.id.iv_close_stu_status)).getDrawable());
        shown(main, StuStatusDialogFragment.class).getView().findViewById(R.id.iv_cover_stu_status).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The cover click may start other activities first, so intents are taken in order until
        // one names RegisterStudentStatusActivity.
        while (next != null && !RegisterStudentStatusActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(1, next.getIntExtra("commodityId", 0));

        // The enrol page's "return to login" opens the login screen.
        RegisterStudentStatusActivity enrol = start(RegisterStudentStatusActivity.class, next);
        enrol.onReturnToLogin();
        assertEquals(LoginActivity.class.getName(), nextScreen(enrol));
    }

    @Test
    public void neitherShowsAgainTheSameDay() {
        loginAs("13800000016");
        MMKV kv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        // One hour ago falls inside the report's 12-hour window, and "stuStatus" holds today's
        // date string, so both dialogs count as shown today.
        kv.encode("time", System.currentTimeMillis() - 60 * 60 * 1000);
        kv.encode("stuStatus", com.galrelor.utils.DateUtils.getTodayStrOfYYYYMMDD2());
        MainActivity main = start(MainActivity.class, new Intent());
        // When nothing should appear there is no event to wait for, so waitFor gets a plain
        // 2.5-second deadline and the absence is checked afterwards.
        long until = System.currentTimeMillis() + 2500;
        waitFor("the chain to run", () -> System.currentTimeMillis() > until);
        assertNull(shown(main, HomeDialogFragment.class));
        assertNull(shown(main, StuStatusDialogFragment.class));
    }

    /**
     * Returns the first fragment of the given type that has a view and is resumed, so a dismissed
     * or not yet resumed dialog counts as not shown; gives null when none matches.
     */
    private static Fragment shown(MainActivity main, Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null && f.isResumed()) return f;
        }
        return null;
    }
}
