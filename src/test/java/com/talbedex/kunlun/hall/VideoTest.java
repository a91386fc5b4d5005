/*
 * Checks the video detail page end to end against the stub backend: paging down and up through a
 * course's playlist, resuming a saved position, the repeat-mode toggle, and the buy cover on
 * member-only videos. Each test logs in as its own phone number so that backend state (views,
 * grants) set by one test does not reach another. Pages are opened through VideoPageTestBase,
 * which waits for the first playlist page.
 */
package com.talbedex.kunlun.hall;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talbedex.kunlun.R;
import com.google.android.exoplayer2.Player;
import com.talbedex.kunlun.activity.VideoDetailThreeActivity;
import com.talbedex.kunlun.jetpack.ListPlayerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.User;

import static backend.StubServer.obj;
import static org.junit.Assert.assertEquals;

/** The video page's playlist, play mode, saved position and locked items. */
public class VideoTest extends VideoPageTestBase {

    @Test
    public void freeCourseLoadsNextPageAtTheEnd() {
        loginAs("13800000002");
        // The hall opens a type-"1" course by its id: the free course 109 has 5 videos, 3 a page.
        VideoDetailThreeActivity a = openVideoPage("courseId", "109");
        assertEquals("新学员入门公开课", ((TextView) a.findViewById(R.id.tv_title_actionbar)).getText().toString());
        assertEquals(3, videos(a).size());
        assertEquals("如何用好昆仑学堂", ((TextView) row(a, 0).findViewById(R.id.tv_coure_name_course_detail_new)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rv_new_video_detail);
        // Scrolling to the last of the 3 loaded rows triggers load-more: 3 + 2 gives 5 rows, and
        // index 4 is the course's last video, 1029.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor("page 2 below", () -> videos(a).size() == 5);
        assertEquals(1029, videos(a).get(4).getVideoId());
    }

    @Test
    public void pullLoadsThePageBefore() {
        loginAs("13800000003");
        // With 3 videos a page, 1028 is the fourth of course 109's five, so only page 2 (1028 and
        // 1029) is loaded at first.
        VideoDetailThreeActivity a = openVideoPage("videoId", "1028");
        assertEquals(2, videos(a).size());
        SwipeRefreshLayout refresh = a.findViewById(R.id.mRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitFor("page 1 above", () -> videos(a).size() == 5);
        assertEquals(1025, videos(a).get(0).getVideoId());
        assertEquals(1028, videos(a).get(3).getVideoId());
    }

    @Test
    public void positionIsRestoredAndTheEndMovesOn() {
        User u = loginAs("13800000004");
        // A view record for 1026 with viewPosition "42000" makes the page open on row 1, its index
        // in the course, and seek the player to 42000 ms.
        u.list("views").add(obj("videoId", 1026, "courseId", 109, "videoName", "给自己定一个学习目标", "viewPosition", "42000",
                "learnLength", 42, "time", System.currentTimeMillis()));
        VideoDetailThreeActivity a = openVideoPage("courseId", "109");
        LinearLayoutManager lm = (LinearLayoutManager) ((RecyclerView) a.findViewById(R.id.rv_new_video_detail)).getLayoutManager();
        assertEquals(1, lm.findFirstVisibleItemPosition());
        assertEquals("42000", videos(a).get(1).getViewPosition());
        ListPlayerView player = row(a, 1).findViewById(R.id.detail_player_video_detail_new);
        waitFor("playback from the saved position", () -> player.getRealPlayer().getCurrentPosition() == 42000);
        // No media is served here, so the player's end is reported by hand: the list moves on to 1027.
        player.onPlayerStateChanged(true, Player.STATE_ENDED);
        waitFor("the next video", () -> lm.findFirstVisibleItemPosition() == 2);
    }

    @Test
    public void playModeToggles() {
        loginAs("13800000005");
        VideoDetailThreeActivity a = openVideoPage("videoId", "1025");
        TextView mode = a.findViewById(R.id.tvRight);
        ListPlayerView player = row(a, 0).findViewById(R.id.detail_player_video_detail_new);
        // 顺序播放 plays a video once (its end moves the list on, as positionIsRestoredAndTheEndMovesOn shows).
        assertEquals("顺序播放", mode.getText().toString());
        waitFor("a single play", () -> player.getRealPlayer().getRepeatMode() == Player.REPEAT_MODE_OFF);
        // Tapping llRight switches the label from 顺序播放 to 循环播放. Opening the page again shows the
        // mode was kept.
        tap(a.findViewById(R.id.llRight));
        assertEquals("循环播放", mode.getText().toString());
        VideoDetailThreeActivity again = openVideoPage("videoId", "1025");
        assertEquals("循环播放", ((TextView) again.findViewById(R.id.tvRight)).getText().toString());
        waitFor("the video repeating", () -> player.getRealPlayer().getRepeatMode() == Player.REPEAT_MODE_ONE);
    }

    @Test
    public void lockedVideoShowsTheBuyCoverUntilOpened() {
        User u = loginAs("13800000006");
        // Course 101: 1001 is free, 1002 is for small-course members.
        VideoDetailThreeActivity a = openVideoPage("courseId", "101");
        // Row 1 is 1002. Playing it as a non-member shows the rl_no_pay cover with a 去购买 button
        // instead of playback.
        tapIn(a, 1, R.id.play_btn);
        View player = row(a, 1).findViewById(R.id.detail_player_video_detail_new);
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_no_pay).getVisibility());
        assertEquals("去购买", ((TextView) player.findViewById(R.id.tvBuyBtn)).getText().toString());
        // Opening comments on a locked video only shows a toast; it opens no screen.
        tapIn(a, 1, R.id.ll_comment_new_video_detail);
        assertEquals("请购买对应小课程", ShadowToast.getTextOfLatestToast());
        // The page is reached through a touch-up on the player, not performClick, because the
        // cover answers ACTION_UP; it leads to the small-group pay screen.
        row(a, 1).findViewById(R.id.detail_player_video_detail_new).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("com.talbedex.kunlun.activity.hall.SmallGroupPayActivity", nextScreen(a));

        // Once isSmallvip is 1 on the backend, a freshly opened page plays 1002 with the cover
        // gone.
        server.grant(u.userId, "isSmallvip", 1);
        VideoDetailThreeActivity member = openVideoPage("courseId", "101");
        tapIn(member, 1, R.id.play_btn);
        assertEquals(View.GONE, row(member, 1).findViewById(R.id.rl_no_pay).getVisibility());
    }
}
