/*
 * Tests the learning-history screen for a user with the trainee and member flags, the same flags
 * the personal tab checks before opening it. A watch report for video 1001 is sent through the
 * API, with blockingFirst, before the screen starts. The test checks the row's title and progress
 * text, then checks that tapping the row starts the video page with the id as a string extra.
 */
package com.talbedex.kunlun.profile;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrelor.api.Api;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.LearningHistoryActivity;
import com.talbedex.kunlun.activity.VideoDetailThreeActivity;

import org.junit.Test;

import backend.User;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A watched video is in the learning history (behind the tab's trainee and member gate) and opens. */
public class LearningHistoryTest extends AppTestBase {

    @Test
    public void aWatchedVideoIsListedAndOpens() {
        User u = loginAs("13800008888");
        // Both flags are granted, as the personal tab's history entry needs trainee and member
        // status.
        server.grant(u.userId, "isTrainee", 1);
        server.grant(u.userId, "isSmallvip", 1);
        // Sends the watch report for video 1001 that places it in the history; the row shows 50%
        // learned for this report.
        Api.getApi().reportWatchInfo(u.token, RequestBody.create(
                "{\"videoId\":1001,\"learnLength\":120,\"viewPosition\":\"481500\",\"equipment\":\"android\",\"network\":\"wifi\"}",
                MediaType.parse("application/json"))).blockingFirst();

        LearningHistoryActivity screen = start(LearningHistoryActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Waits for a bound first row, not just any child, because the title view is looked up
        // inside it.
        waitFor("the history", () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_title_study_history_welfare) != null);
        assertEquals("团队的底层逻辑：为什么要先定目标", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title_study_history_welfare)).getText().toString());
        assertEquals("已学50%", ((TextView) list.getChildAt(0).findViewById(R.id.tv_percent_study_history_welfare)).getText().toString());

        // The tap goes to the row's rootLayout, which starts the video page.
        tap(list.getChildAt(0).findViewById(R.id.rootLayout));
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetailThreeActivity.class.getName(), video.getComponent().getClassName());
        // As on the collections screen, the video id travels as the string "1001".
        assertEquals("1001", video.getStringExtra("videoId"));
    }
}
