/*
 * Drives the class screen through its two tab pages and checks how many rows each page's list
 * holds against the stub server's seed. page looks up a tab's fragment by tag and returns its root
 * view only once both the fragment and its view exist. rows reads the data size of that page's
 * adapter. Each test therefore first obtains a page and then polls rows until the expected count
 * appears. The enrolment test changes the user's trainee flag on the server between two launches
 * of the screen.
 */
package com.talbedex.kunlun.learners;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.GradeActivity;

import org.junit.Test;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GradeTest extends AppTestBase {

    /** The page of the tab ("f0" 我的班级, "f1" 线下班级) once its views exist. */
    private View page(GradeActivity grade, String tag) {
        // Both checks are needed because a fragment found by tag can still have a null view before
        // it has been created, and returning early would give back null.
        waitFor("the page", () -> grade.getSupportFragmentManager().findFragmentByTag(tag) != null
                && grade.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return grade.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static int rows(View page) {
        // Counts the adapter's data list, not laid-out children, so the number is right even when
        // no rows have been measured; the cast requires the page's list to use a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.rv_fragment_gradle)).getAdapter()).getData().size();
    }

    /** Classmates are for registered students: a new user sees none and the application, a registered one the school's seven. */
    @Test
    public void classmatesBehindEnrolment() {
        User u = loginAs("13800000061");
        View mine = page(start(GradeActivity.class, new Intent()), "f0");
        waitFor("no class", () -> mine.findViewById(R.id.no_Data).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(mine));
        assertTrue(mine.findViewById(R.id.tvStuRequest).isShown());
        assertTrue(mine.findViewById(R.id.tvLearnGroup).isShown());
        // The flag is set after the first screen has loaded, so a fresh screen is started below;
        // the first one already holds the unenrolled result.
        server.grant(u.userId, "isTrainee", 1);
        View registered = page(start(GradeActivity.class, new Intent()), "f0");
        waitFor("the school's seven", () -> rows(registered) == 7);
        assertFalse(registered.findViewById(R.id.tvStuRequest).isShown());
        assertTrue(registered.findViewById(R.id.tvLearnGroup).isShown());
    }

    /** The offline tab lists all its students first; a class picked from the class list narrows them and closes the list. */
    @Test
    public void offlineClassPicked() {
        loginAs("13800000062");
        GradeActivity grade = start(GradeActivity.class, new Intent());
        ((TabLayout) grade.findViewById(R.id.tablayout_grade)).getTabAt(1).select();
        View offline = page(grade, "f1");
        waitFor("the four offline students", () -> rows(offline) == 4);
        offline.findViewById(R.id.ll_choice).performClick();
        RecyclerView classes = offline.findViewById(R.id.groupListRecycler);
        // Position 1 is clicked next, so its holder must be bound; isShown alone could pass before
        // the adapter binds any row.
        waitFor("the class list", () -> classes.isShown() && classes.findViewHolderForAdapterPosition(1) != null);
        classes.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Four students narrow to two, and the closing of the list is checked separately because
        // the two changes need not happen in the same pass.
        waitFor("the class's two", () -> rows(offline) == 2);
        waitFor("the class list closed", () -> !classes.isShown());
        assertEquals("上海线下研修班", ((TextView) offline.findViewById(R.id.tv_State)).getText().toString());
    }
}
