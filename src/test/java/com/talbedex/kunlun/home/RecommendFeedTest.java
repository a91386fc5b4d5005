/*
 * Covers the recommended feed on the home tab. The feed shows a live card in row 0 and then paged
 * posts, 5 per page. A watch report is sent from the player's recorded start time in MMKV when the
 * page pauses, and load-more stops at End once the free videos run out. The controller is held so
 * the test can pause and resume the activity.
 */
package com.talbedex.kunlun.home;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.MainActivity;
import com.talbedex.kunlun.activity.RegisterStudentStatusActivity;
import com.talbedex.kunlun.live.LiveMainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The recommended feed of the home tab. */
public class RecommendFeedTest extends HomeTestBase {
    /**
     * Returns null until the fragment that holds the list has inflated its view, which is why
     * callers null-check before reading the adapter.
     */
    static RecyclerView list(MainActivity main, int id) {
        return main.findViewById(id);
    }

    @Test
    public void feedShowsLiveCardAndPagesOfFiveThenReportsWatching() {
        User u = loginAs("13800000001");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = c.get();
        waitFor("feed", () -> list(main, R.id.rv_recommend_home) != null && list(main, R.id.rv_recommend_home).getAdapter().getItemCount() > 1);
        RecyclerView rv = list(main, R.id.rv_recommend_home);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // 6 items means the live card plus a first page of 5 posts.
        assertEquals("live card and 5 posts", 6, adapter.getData().size());
        View live = row(rv, 0);
        assertEquals("直播中", text(live, R.id.tv_liveStatus));
        // The enrol strip is not shown on the live card, and tapping its thumbnail opens the live
        // room with "2001" as JUMP_TITLE.
        assertFalse(live.findViewById(R.id.ll_register_student_status).isShown());
        live.findViewById(R.id.iv_thumb).performClick();
        Intent room = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LiveMainActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("2001", room.getStringExtra("JUMP_TITLE"));
        View post = row(rv, 1);
        assertEquals("从零搭建高效团队", text(post, R.id.tv_classname_recommend_home));
        assertEquals("王建国", text(post, R.id.tv_username_recommend_home));

        // the player of the row in view reports what was watched when the page pauses
        MMKV kv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        // A nonzero videoPlayTime in the logininfo store shows the visible row's player has
        // recorded a start time.
        waitFor("player active", () -> kv.decodeLong("videoPlayTime", 0) > 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the list settles on row 1
        // The stored start is moved 10 s into the past, so the pause that follows has elapsed
        // watch time to report.
        kv.encode("videoPlayTime", System.currentTimeMillis() - 10_000);
        c.pause();
        // One views entry, for video 1001 in row 1, is written on the backend.
        waitFor("watch report", () -> u.list("views").size() == 1);
        assertEquals(1001, u.list("views").get(0).getAsJsonObject().get("videoId").getAsInt());
        c.resume();
        waitFor("reloaded", () -> adapter.getData().size() == 6);

        // scrolling to the end loads page 2 (the last 4 free recommended videos), then no more
        row(rv, adapter.getItemCount() - 1);
        waitFor("page 2", () -> adapter.getData().size() == 10);
        // A second load-more finds nothing further. The status becomes End and the count stays at
        // 10.
        row(rv, adapter.getItemCount() - 1);
        waitFor("load end", () -> adapter.getLoadMoreModule().getLoadMoreStatus() == com.chad.library.adapter.base.loadmore.LoadMoreStatus.End);
        assertEquals(10, adapter.getData().size());
    }

    @Test
    public void registerStripAndLockedTileOpenEnrolPage() {
        // This user is not a trainee, so post rows show the enrol strip. It opens
        // RegisterStudentStatusActivity with commodityId 2.
        loginAs("13800000002");
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("feed", () -> list(main, R.id.rv_recommend_home) != null && list(main, R.id.rv_recommend_home).getAdapter().getItemCount() > 1);
        View post = row(list(main, R.id.rv_recommend_home), 1);
        View strip = post.findViewById(R.id.ll_register_student_status);
        assertTrue(strip.isShown());
        strip.performClick();
        Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterStudentStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("commodityId", -1));

        // the first tile of "more from this tutor" is 1002, a member video
        View tutorRow = row(post.findViewById(R.id.rv_lv1_recommend_home), 0);
        // The first horizontal tile is 1002, a member video. For this user it too leads to the
        // enrol page rather than the player.
        row(tutorRow.findViewById(R.id.rv_horizontal_recyclerview), 0).findViewById(R.id.iv_item_horizontal_recommend_home).performClick();
        next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterStudentStatusActivity.class.getName(), next.getComponent().getClassName());
    }
}
