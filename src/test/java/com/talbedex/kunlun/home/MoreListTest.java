/*
 * Opens "more from this tutor" from the first post in the recommended feed. It then checks that
 * tapping each tile either opens the video page or sends the user to the enrol page, depending on
 * the user's status. openTutorMore walks down the nested lists (feed row 1, then the tutor row
 * inside it), captures the Intent the tap would start, and starts that activity by hand. It
 * returns once the course list has at least 6 rows.
 */
package com.talbedex.kunlun.home;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.MainActivity;
import com.talbedex.kunlun.activity.CommonCourseListActivity;
import com.talbedex.kunlun.activity.RegisterStudentStatusActivity;
import com.talbedex.kunlun.activity.VideoDetailThreeActivity;

import org.junit.Test;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** "More from this tutor" from a feed post; locked tiles lead to the enrol page. */
public class MoreListTest extends HomeTestBase {
    private RecyclerView openTutorMore(MainActivity main) {
        waitFor("feed", () -> main.findViewById(R.id.rv_recommend_home) != null
                && ((RecyclerView) main.findViewById(R.id.rv_recommend_home)).getAdapter().getItemCount() > 1);
        // Row 1 is the first post; row 0 is the live card.
        View post = row(main.findViewById(R.id.rv_recommend_home), 1);
        View tutorRow = row(post.findViewById(R.id.rv_lv1_recommend_home), 0);
        assertEquals("王建国导师更多内容", text(tutorRow, R.id.tv_vertical_course_name));
        tutorRow.findViewById(R.id.ll_item_vertical_more).performClick();
        // Robolectric only records started Intents, so the captured Intent is used to start the
        // list activity here.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonCourseListActivity.class.getName(), next.getComponent().getClassName());
        CommonCourseListActivity list = start(CommonCourseListActivity.class, next);
        RecyclerView rv = list.findViewById(R.id.rv_common_course_list);
        waitFor("list", () -> rv.getAdapter().getItemCount() >= 6);
        return rv;
    }

    @Test
    public void lockedTileLeadsToEnrolAndFreeTileToVideo() {
        loginAs("13800000005");
        RecyclerView rv = openTutorMore(start(MainActivity.class, new Intent()));
        // Row 0 is free video 1001 and row 1 is member video 1002. Both rows are fetched before
        // any click.
        View free = row(rv, 0), locked = row(rv, 1);
        assertEquals("团队的底层逻辑：为什么要先定目标", text(free, R.id.tv_title_course_list));
        free.performClick();
        Intent next = shadowOf((android.app.Activity) rv.getContext()).getNextStartedActivity();
        assertEquals(VideoDetailThreeActivity.class.getName(), next.getComponent().getClassName());
        // A free tile passes its id as the String extra videoId.
        assertEquals("1001", next.getStringExtra("videoId"));
        locked.performClick();
        next = shadowOf((android.app.Activity) rv.getContext()).getNextStartedActivity();
        assertEquals(RegisterStudentStatusActivity.class.getName(), next.getComponent().getClassName());
        // For a user without membership, the locked tile leads to enrolment with commodityId 2.
        assertEquals(2, next.getIntExtra("commodityId", -1));
    }

    @Test
    public void memberOpensMemberTile() {
        User u = loginAs("13800000006");
        // Membership is granted before the feed loads, so the list is built with the member
        // status.
        server.grant(u.userId, "isSmallvip", 1);
        RecyclerView rv = openTutorMore(start(MainActivity.class, new Intent()));
        row(rv, 1).performClick(); // 1002, a member video
        Intent next = shadowOf((android.app.Activity) rv.getContext()).getNextStartedActivity();
        assertEquals(VideoDetailThreeActivity.class.getName(), next.getComponent().getClassName());
        // Membership opens 1002 but not 1005, which still leads to the enrol page.
        row(rv, 4).performClick(); // 1005 needs trainee status
        assertEquals(RegisterStudentStatusActivity.class.getName(), shadowOf((android.app.Activity) rv.getContext()).getNextStartedActivity().getComponent().getClassName());
    }
}
