/*
 * Collects a video and then a note through the API before the collections screen opens, and checks
 * that each one is listed there. Both tests wait on nested lists: a row of the outer list holds an
 * inner list, and the first inner row carries the title. The video's row is then clicked, and the
 * test checks that the video page starts with the right id.
 */
package com.talbedex.kunlun.profile;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrelor.api.Api;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.StudyOrNoteListActivity;
import com.talbedex.kunlun.activity.VideoDetailThreeActivity;

import org.junit.Test;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A video the user collected is listed under the study collections and opens its page. */
public class CollectionsTest extends AppTestBase {

    @Test
    public void aCollectedVideoIsListedAndOpens() {
        User u = loginAs("13800007777");
        // blockingFirst waits for the first response, so the collection exists before the screen
        // loads its list.
        Api.getApi().collect(u.token, 1001, true).blockingFirst();

        StudyOrNoteListActivity screen = start(StudyOrNoteListActivity.class, null);
        // The checks allow for a missing outer list or one with no rows yet, and go on waiting
        // rather than failing.
        waitFor("the collections", () -> {
            RecyclerView outer = screen.findViewById(R.id.rl_study_collection_list);
            RecyclerView inner = outer == null || outer.getChildCount() == 0 ? null
                    : outer.getChildAt(0).findViewById(R.id.rl_inner_study_collection_list);
            return inner != null && inner.getChildCount() > 0;
        });
        RecyclerView inner = ((RecyclerView) screen.findViewById(R.id.rl_study_collection_list)).getChildAt(0).findViewById(R.id.rl_inner_study_collection_list);
        assertEquals("团队的底层逻辑：为什么要先定目标", ((TextView) inner.getChildAt(0).findViewById(R.id.tv_list_title_video_detail)).getText().toString());

        inner.getChildAt(0).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetailThreeActivity.class.getName(), video.getComponent().getClassName());
        // The video was collected with the int 1001, and the page receives it as the string
        // "1001".
        assertEquals("1001", video.getStringExtra("videoId"));
    }

    /** A note collected on its page is listed under the note collections. */
    @Test
    public void aCollectedNoteIsListed() {
        User u = loginAs("13800007778");
        Api.getApi().diaryCollected(u.token, "601").blockingFirst();

        StudyOrNoteListActivity screen = start(StudyOrNoteListActivity.class, null);
        ((androidx.viewpager2.widget.ViewPager2) screen.findViewById(R.id.mViewpager)).setCurrentItem(1, false);
        waitFor("the note collections", () -> {
            RecyclerView outer = screen.findViewById(R.id.rl_note_collection_list);
            RecyclerView inner = outer == null || outer.getChildCount() == 0 ? null
                    : outer.getChildAt(0).findViewById(R.id.rl_inner_node_collection_list);
            return inner != null && inner.getChildCount() > 0;
        });
        RecyclerView inner = ((RecyclerView) screen.findViewById(R.id.rl_note_collection_list)).getChildAt(0).findViewById(R.id.rl_inner_node_collection_list);
        // The expected title is read from the server's row for note 601, not written into the
        // test.
        assertEquals(server.row("note", "diaries", "id", "601").get("title").getAsString(),
                ((TextView) inner.getChildAt(0).findViewById(R.id.tvNoteTitle)).getText().toString());
    }
}
