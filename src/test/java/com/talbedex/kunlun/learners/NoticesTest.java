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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NoticesTest extends AppTestBase {

    private LearnersFragment tab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LearnersFragment tab = LearnersFragment.newInstance(null, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** The tab counts the seed's unread comments; the comment notices list them and then read as cleared. */
    @Test
    public void commentNoticesListedThenCleared() {
        loginAs("13800000011");
        LearnersFragment tab = tab();
        TextView unread = tab.getView().findViewById(R.id.tv_pl_un);
        waitFor("unread comments", () -> "3".equals(unread.getText().toString()) && unread.getVisibility() == View.VISIBLE);
        tab.getView().findViewById(R.id.ll_discuss_message).performClick();
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(DiscussMessageActivity.class.getName(), next.getComponent().getClassName());

        DiscussMessageActivity notices = start(DiscussMessageActivity.class, next);
        RecyclerView list = notices.findViewById(R.id.rv_discuss_message);
        waitFor("the seed's comment notices", () -> list.getAdapter() != null && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);

        TextView again = tab().getView().findViewById(R.id.tv_pl_un);
        waitFor("comments read", () -> again.getVisibility() == View.GONE);
    }
}
