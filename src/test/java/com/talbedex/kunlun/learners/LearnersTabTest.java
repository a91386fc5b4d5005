/*
 * Hosts the learners tab fragment in a plain activity and follows each of its entry points. Clicks
 * on the three header entries are read back one at a time from the host's started-activity queue.
 * The first of those intents is kept and later used to start the followers screen, whose list must
 * hold two entries. Switching to the second tab puts the news fragment in place. The more button
 * of that fragment's second section is expected to start the activity list with type "2".
 */
package com.talbedex.kunlun.learners;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.LearnersFragment;
import com.talbedex.kunlun.activity.ActiveActivity;
import com.talbedex.kunlun.activity.AttentionMeActivity;
import com.talbedex.kunlun.activity.GradeActivity;
import com.talbedex.kunlun.activity.IMInviteActivity;
import com.talbedex.kunlun.mainfragment.DynamicLearnersFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LearnersTabTest extends AppTestBase {

    /** The tab's entries open followers, my class, the group invite and the news page, whose 同学动态 更多 opens that section; followers list the seed's two. */
    @Test
    public void tabReachesItsScreens() {
        loginAs("13800000051");
        // A bare FragmentActivity suffices as host because the fragment is added straight into the
        // content view; commitNow plus idling gives it a view before root is read.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LearnersFragment tab = LearnersFragment.newInstance(null, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = tab.getView();
        int[] entries = {R.id.ll_attention_me_message, R.id.tv_grade_learners, R.id.tv_create_group_learners};
        Class<?>[] screens = {AttentionMeActivity.class, GradeActivity.class, IMInviteActivity.class};
        Intent attention = null;
        for (int i = 0; i < entries.length; i++) {
            root.findViewById(entries[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each iteration sees only
            // the intent its own click produced.
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The followers intent is kept so that the followers screen starts below with exactly
            // the extras the tab sends.
            if (i == 0) attention = next;
        }
        ((TabLayout) root.findViewById(R.id.tablayout_learners)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.getChildFragmentManager().findFragmentById(R.id.fl_dynamic_learners) instanceof DynamicLearnersFragment);
        assertEquals(View.VISIBLE, root.findViewById(R.id.fl_dynamic_learners).getVisibility());
        RecyclerView news = root.findViewById(R.id.rv_dynamic_learners);
        // Position 1 must have a bound holder before its more button can be clicked; the item
        // count alone could be right while rows are still unbound.
        waitFor("the three sections", () -> news.getAdapter().getItemCount() == 3 && news.findViewHolderForAdapterPosition(1) != null);
        news.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_more_dynamic).performClick();
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(ActiveActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("2", more.getStringExtra("type"));

        AttentionMeActivity followers = start(AttentionMeActivity.class, attention);
        RecyclerView list = followers.findViewById(R.id.rv_attention_me);
        waitFor("the two followers", () -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
    }
}
