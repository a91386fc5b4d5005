/*
 * Tests the credits screen for a user whose server record has the trainee flag set. The first test
 * checks the status and rank texts and the study-ranking list. The second builds the credit
 * history from viewing records on the server. It then adds one more record and calls the swipe
 * layout's refresh listener directly, so the list reloads without a simulated gesture.
 */
package com.talbedex.kunlun.personal;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.CreditActivity;
import com.talbedex.kunlun.adapter.CreditHistoryAdapter;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import backend.User;

import static backend.StubServer.obj;
import static org.junit.Assert.assertEquals;

/** A trainee's credits: status, rank, the study ranking and the credit history. */
public class CreditsTest extends AppTestBase {

    @Test
    public void aTraineeSeesTheCreditsAndTheStudyRanking() {
        User u = loginAs("13800005555");
        // The flag is set before the screen starts, so its first load already sees the user as a
        // trainee.
        server.grant(u.userId, "isTrainee", 1);
        CreditActivity credits = start(CreditActivity.class, null);
        RecyclerView rank = credits.findViewById(R.id.rl_rank_recycler);
        // A child alone is not enough: the first row must also have its name view, which shows
        // that it has been bound.
        waitFor("the ranking", () -> rank.getChildCount() > 0 && rank.getChildAt(0).findViewById(R.id.tv_name) != null);
        waitFor("the credits", () -> "学籍有效".equals(((TextView) credits.findViewById(R.id.tv_status_credit)).getText().toString()));
        // The rank text shows eighth place, the same place the points screen reports in the points
        // tests.
        assertEquals("第8名", ((TextView) credits.findViewById(R.id.tv_xfpm_credit)).getText().toString());
        assertEquals("吴昊", ((TextView) rank.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The ranking adapter holds eight entries for this user.
        assertEquals(8, rank.getAdapter().getItemCount());
        // For this user the card view stays fully transparent, with an alpha of exactly 0.
        assertEquals(0f, credits.findViewById(R.id.cardView).getAlpha(), 0f);
    }

    @Test
    public void theCreditHistoryListsTheCoursesStudiedAndAPullRefreshesIt() {
        User u = loginAs("13800005556");
        server.grant(u.userId, "isTrainee", 1);
        // Each viewing record names a video, 60 of learnLength and the current time; the two
        // records give the history two rows.
        u.list("views").add(obj("videoId", 1001, "learnLength", 60, "time", System.currentTimeMillis()));
        u.list("views").add(obj("videoId", 1004, "learnLength", 60, "time", System.currentTimeMillis()));
        CreditActivity credits = start(CreditActivity.class, null);
        CreditHistoryAdapter history = (CreditHistoryAdapter) ((RecyclerView) credits.findViewById(R.id.rv_history_credit)).getAdapter();
        waitFor("the history", () -> history.getData().size() == 2);
        // Rows are checked by course name, in the order the adapter's data list holds them.
        assertEquals("企业战略与经营决策", history.getData().get(0).getName());
        assertEquals("从零搭建高效团队", history.getData().get(1).getName());

        // This record is added after the first load, so the history keeps two rows until it is
        // refreshed.
        u.list("views").add(obj("videoId", 1007, "learnLength", 60, "time", System.currentTimeMillis()));
        SwipeRefreshLayout refresh = credits.findViewById(R.id.srl_history_credit);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitFor("the refreshed history", () -> history.getData().size() == 3);
        // After the refresh the course of the newly added record is at the top, and the list has
        // three rows.
        assertEquals("品牌营销实战", history.getData().get(0).getName());
    }
}
