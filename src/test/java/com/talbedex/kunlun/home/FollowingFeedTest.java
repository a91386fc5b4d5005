/*
 * Tests the home tab's following feed. A user with no follows first sees a picker of 5 choices;
 * submitting without a choice only gives a hint toast, and picking a tutor swaps the picker for
 * that tutor's feed. The feed helper switches to tab 1 and waits until exactly one first page of 5
 * is loaded. The other two tests rely on it to check the end of paging and the reload after
 * leaving the tab.
 */
package com.talbedex.kunlun.home;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.User;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The following feed; with no follows, pick interests and tutors first. */
public class FollowingFeedTest extends HomeTestBase {
    @Test
    public void pickTutorThenSeeTheirFeed() {
        User u = loginAs("13800000003");
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewPager2) main.findViewById(R.id.vp2_home)).setCurrentItem(1, false);
        // The picker lives in the tab's fragment, which may not exist yet. The null check comes
        // first, then exactly 5 entries are awaited.
        waitFor("choices", () -> main.findViewById(R.id.rv_attention_bottom) != null
                && ((RecyclerView) main.findViewById(R.id.rv_attention_bottom)).getAdapter().getItemCount() == 5);
        RecyclerView tutors = main.findViewById(R.id.rv_attention_bottom);
        assertTrue(main.findViewById(R.id.ll_un_concern_home).isShown());

        // nothing chosen: only the hint
        main.findViewById(R.id.tv_attention_submit).performClick();
        assertEquals("请至少选择一个您感兴趣的标签才能提交", ShadowToast.getTextOfLatestToast());
        assertTrue(u.set("concern.tutor").isEmpty());

        // Row 1 of the picker is tutor 2. Selecting it and submitting follows only that tutor, so
        // concern.tutor becomes exactly {"2"}.
        row(tutors, 1).performClick(); // 李晓雯, tutor 2
        main.findViewById(R.id.tv_attention_submit).performClick();
        RecyclerView feed = main.findViewById(R.id.rv_attention_concern_home);
        waitFor("followed feed", () -> feed.isShown() && feed.getAdapter().getItemCount() > 0);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Set.of("2"), u.set("concern.tutor"));
        // Only free videos reach the feed, so tutor 2's feed holds a single post.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size()); // the one free video of 品牌营销实战
        View post = row(feed, 0);
        assertEquals("品牌营销实战", text(post, R.id.tv_classname_recommend_home));
        assertEquals("已关注", text(post, R.id.tv_attention_recommend_home));
    }

    /** The following tab of main, once its first page of 5 has loaded. */
    private RecyclerView feed(MainActivity main) {
        ((ViewPager2) main.findViewById(R.id.vp2_home)).setCurrentItem(1, false);
        // Exactly 5 is awaited, the size of one page, so callers start from a known first page.
        waitFor("first page", () -> main.findViewById(R.id.rv_attention_concern_home) != null && ((BaseQuickAdapter<?, ?>)
                ((RecyclerView) main.findViewById(R.id.rv_attention_concern_home)).getAdapter()).getData().size() == 5);
        return main.findViewById(R.id.rv_attention_concern_home);
    }

    @Test
    public void anEmptyLaterPageEndsLoadMoreAndKeepsTheRows() {
        // The three tutors have 2 + 1 + 2 = 5 free videos, which fill page 1 exactly. The next
        // load returns nothing.
        loginAs("13800000004").set("concern.tutor").addAll(List.of("1", "2", "3")); // 2 + 1 + 2 free videos
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView feed = feed(main);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) feed.getAdapter();
        // Binding the last row triggers load-more. The empty page sets the status to End and
        // leaves the 5 rows and the list in place.
        row(feed, adapter.getItemCount() - 1);
        waitFor("load end", () -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(5, adapter.getData().size());
        assertTrue(feed.isShown());
    }

    @Test
    public void comingBackToTheTabThenScrollingShowsPageTwo() {
        // Seven free videos give page 1 with 5 rows and page 2 with 2 rows.
        loginAs("13800000005").set("concern.tutor").add("4"); // 赵敏: 7 free videos
        MainActivity main = start(MainActivity.class, new Intent());
        ViewPager2 tabs = main.findViewById(R.id.vp2_home);
        feed(main);
        // Leaving the tab and coming back reloads page 1, so the helper again waits for 5 rows.
        // Scrolling then has to reach exactly 7, with no page duplicated.
        tabs.setCurrentItem(0, false);
        RecyclerView feed = feed(main); // back on the tab: page 1 again
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) feed.getAdapter();
        row(feed, adapter.getItemCount() - 1);
        waitFor("page 2", () -> adapter.getData().size() == 7);
    }
}
