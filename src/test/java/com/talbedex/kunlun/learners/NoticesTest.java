/*
 * Seeds the stub server with a comment by the user and a reply to it from another user. It then
 * checks the learners tab's unread counter, the notices screen the tab opens, and the counter
 * after the notices have been seen. tab builds a fresh host and fragment on every call. This lets
 * the last check see the counter as loaded again after the notices screen was opened.
 */
package com.talbedex.kunlun.learners;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.LearnersFragment;
import com.talbedex.kunlun.activity.DiscussMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.User;

import static backend.StubServer.obj;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NoticesTest extends AppTestBase {

    /**
     * Attaching with commitNow and idling the main looper gives the fragment a view before it is
     * returned.
     */
    private LearnersFragment tab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LearnersFragment tab = LearnersFragment.newInstance(null, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** A classmate's reply to my comment is counted on the tab, listed as a comment notice, then reads as cleared. */
    @Test
    public void commentNoticesListedThenCleared() {
        User me = loginAs("13800000011");
        server.array("hall", "comments").add(obj("id", 100, "videoId", 1001, "parentId", 0, "userId", me.userId, "time", "2024-06-01 10:00:00", "content", "目标要写下来。"));
        // parentId 100 makes this a reply to the user's comment above, and that reply is the one
        // unread notice the counter must show; the user's own comment adds none.
        server.array("hall", "comments").add(obj("id", 101, "videoId", 1001, "parentId", 100, "userId", "900002", "time", "2024-06-02 10:00:00", "content", "同意，每周复盘。"));
        LearnersFragment tab = tab();
        TextView unread = tab.getView().findViewById(R.id.tv_pl_un);
        waitFor("unread comments", () -> "1".equals(unread.getText().toString()) && unread.getVisibility() == View.VISIBLE);
        tab.getView().findViewById(R.id.ll_discuss_message).performClick();
        // The started intent is read from the fragment's host activity, which is where the click's
        // startActivity lands.
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(DiscussMessageActivity.class.getName(), next.getComponent().getClassName());

        DiscussMessageActivity notices = start(DiscussMessageActivity.class, next);
        RecyclerView list = notices.findViewById(R.id.rv_discuss_message);
        waitFor("the reply's notice", () -> list.getAdapter() != null && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);

        // A new tab instance is used because the first one's counter was loaded before the notices
        // were read.
        TextView again = tab().getView().findViewById(R.id.tv_pl_un);
        waitFor("comments read", () -> again.getVisibility() == View.GONE);
    }
}
