/*
 * Drives the main screen's hall tab against the test server. Each test logs in, opens the hall
 * through openHall and waits for the server's data before it asserts. The first test checks the
 * new-course dot on a category and the live dot, then clicks the banner and the first two courses
 * and checks which screen each one starts. The second gives the user a viewing record, then checks
 * that the continue card shows that video, opens it, and stays gone once closed, even on a fresh
 * main screen.
 */
package com.talbedex.kunlun.hall;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.MainActivity;
import com.talbedex.kunlun.ui.easynavigation.view.EasyNavigationBar;

import org.junit.Test;

import backend.User;

import static backend.StubServer.obj;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The hall tab's categories and courses, and its continue card. */
public class HallTest extends AppTestBase {

    /**
     * Each call starts a new MainActivity and then switches its navigation bar to tab 1, the hall.
     */
    private MainActivity openHall() {
        MainActivity main = start(MainActivity.class, new Intent());
        ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).selectTab(1, false);
        return main;
    }

    @Test
    public void coursesOpenByTheirType() {
        loginAs("13800000001");
        MainActivity main = openHall();
        // At least two courses are needed because positions 0 and 1 of the right list are both
        // clicked below.
        waitFor("courses of the first category", () -> main.findViewById(R.id.rv_right_hall) != null
                && ((RecyclerView) main.findViewById(R.id.rv_right_hall)).getAdapter().getItemCount() >= 2);
        RecyclerView right = main.findViewById(R.id.rv_right_hall);
        RecyclerView left = main.findViewById(R.id.rv_left_hall);
        // 市场营销 has new courses: its dot shows until the category is opened.
        assertEquals(View.VISIBLE, left.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_new_tip).getVisibility());
        // A room is on air in the seed, so the live entry shows its dot.
        waitFor("the live dot and the banner", () -> main.findViewById(R.id.ivLiveState).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.iv_top_hall).hasOnClickListeners());
        // The test waits for the banner's click listener first, because a click on a view with no
        // listener starts no screen.
        main.findViewById(R.id.iv_top_hall).performClick();
        assertEquals("com.talbedex.kunlun.activity.RegisterStudentStatusActivity", nextScreen(main));
        right.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("com.talbedex.kunlun.activity.VideoDetailThreeActivity", nextScreen(main));
        right.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("com.talbedex.kunlun.activity.hall.SmallGroupPayActivity", nextScreen(main));
    }

    /** The continue card on the hall tab. */
    @Test
    public void continueCardOpensTheLastVideoAndClosesForGood() {
        User u = loginAs("13800000041");
        // The record is added before the screen opens, so the hall's first load already finds it;
        // the int videoId 1026 comes back as the string extra "1026".
        u.list("views").add(obj("videoId", 1026, "courseId", 109, "videoName", "给自己定一个学习目标", "viewPosition", "42000",
                "learnLength", 42, "time", System.currentTimeMillis()));
        MainActivity main = openHall();
        View card = main.findViewById(R.id.ll_main_hall_other);
        waitFor("the continue card", () -> card.getVisibility() == View.VISIBLE);
        assertEquals("给自己定一个学习目标", ((TextView) card.findViewById(R.id.tv_content_other_hall)).getText().toString());
        card.findViewById(R.id.tv_continue_study).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.talbedex.kunlun.activity.VideoDetailThreeActivity", next.getComponent().getClassName());
        assertEquals("1026", next.getStringExtra("videoId"));
        card.findViewById(R.id.iv_close_other_hall).performClick();
        assertEquals(View.GONE, card.getVisibility());

        // A second main screen shows whether the closed card stays closed outside the screen it
        // was closed on.
        MainActivity later = openHall();
        View laterCard = later.findViewById(R.id.ll_main_hall_other);
        // The test waits for the course list so that GONE is read after the hall has loaded, not
        // from a card that simply has not been filled yet.
        waitFor("the hall", () -> later.findViewById(R.id.rv_right_hall) != null
                && ((RecyclerView) later.findViewById(R.id.rv_right_hall)).getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, laterCard.getVisibility());
    }
}
