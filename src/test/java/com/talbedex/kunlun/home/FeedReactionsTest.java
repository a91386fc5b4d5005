/*
 * Exercises like, collect and follow on the home tab's recommended feed. The ActivityController is
 * kept so that pause and resume can force a reload from the stub backend. The test then checks
 * that each state survives the reload and that unliking restores the count. A followed tutor's
 * posts then show up in the following tab, reached by switching the home ViewPager2 to page 1.
 */
package com.talbedex.kunlun.home;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Like, collect and follow from the recommended feed. */
public class FeedReactionsTest extends HomeTestBase {
    @Test
    public void likeCollectFollowChangeRowsAndSurviveReload() {
        User u = loginAs("13800000004");
        // The controller, not just the activity, is held so the page can later be paused and
        // resumed.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = c.get();
        // More than one item is awaited because position 0 is not a post. RecommendFeedTest shows
        // it is the live card, so the first post is row 1.
        waitFor("feed", () -> main.findViewById(R.id.rv_recommend_home) != null
                && ((RecyclerView) main.findViewById(R.id.rv_recommend_home)).getAdapter().getItemCount() > 1);
        RecyclerView rv = main.findViewById(R.id.rv_recommend_home);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();

        View post = row(rv, 1);
        // The starting like count is read rather than fixed, and the expected value after the tap
        // is that count + 1.
        int likes = Integer.parseInt(text(post, R.id.tv_like_recommend_home));
        post.findViewById(R.id.ll_like_recommend_home).performClick();
        waitFor("liked", () -> text(post, R.id.tv_like_recommend_home).equals(String.valueOf(likes + 1)));
        post.findViewById(R.id.ll_collect_recommend_home).performClick();
        waitFor("collected", () -> text(post, R.id.tv_collect_recommend_home).equals("已收藏"));
        post.findViewById(R.id.tv_attention_recommend_home).performClick();
        waitFor("followed", () -> text(post, R.id.tv_attention_recommend_home).equals("已关注"));
        // The follow state applies to the tutor, so row 2, another post by the same tutor, flips
        // too, while row 3 by a different tutor does not.
        assertEquals("已关注", text(row(rv, 2), R.id.tv_attention_recommend_home)); // the same tutor's other post
        assertEquals("关注", text(row(rv, 3), R.id.tv_attention_recommend_home));
        assertTrue(u.set("concern.tutor").contains("1"));

        // coming back to the page reloads it from the backend: the states stay
        c.pause().resume();
        // After resume the page refetches; 6 items means the live card plus a first page of 5
        // posts.
        waitFor("reloaded", () -> adapter.getData().size() == 6);
        View again = row(rv, 1);
        assertEquals(String.valueOf(likes + 1), text(again, R.id.tv_like_recommend_home));
        assertEquals("已收藏", text(again, R.id.tv_collect_recommend_home));
        assertEquals("已关注", text(again, R.id.tv_attention_recommend_home));

        again.findViewById(R.id.ll_like_recommend_home).performClick();
        // A second tap on the reloaded row unlikes. The count returns to its starting value and
        // the user's like.video set is left empty.
        waitFor("unliked", () -> text(again, R.id.tv_like_recommend_home).equals(String.valueOf(likes)));
        assertTrue(u.set("like.video").isEmpty());

        // the followed tutor's videos are in the following feed
        ((androidx.viewpager2.widget.ViewPager2) main.findViewById(R.id.vp2_home)).setCurrentItem(1, false);
        waitFor("following feed", () -> main.findViewById(R.id.rv_attention_concern_home) != null
                && ((RecyclerView) main.findViewById(R.id.rv_attention_concern_home)).getAdapter().getItemCount() > 0);
        RecyclerView following = main.findViewById(R.id.rv_attention_concern_home);
        assertEquals("王建国", text(row(following, 0), R.id.tv_username_recommend_home));
    }
}
