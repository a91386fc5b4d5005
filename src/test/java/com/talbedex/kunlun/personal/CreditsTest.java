package com.talbedex.kunlun.personal;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.CreditActivity;

import org.junit.Test;

import backend.User;

import static org.junit.Assert.assertEquals;

/** Job 47: a trainee's credits: status, rank and the study ranking. */
public class CreditsTest extends AppTestBase {

    @Test
    public void aTraineeSeesTheCreditsAndTheStudyRanking() {
        User u = loginAs("13800005555");
        server.grant(u.userId, "isTrainee", 1);
        CreditActivity credits = start(CreditActivity.class, null);
        RecyclerView rank = credits.findViewById(R.id.rl_rank_recycler);
        waitFor("the ranking", () -> rank.getChildCount() > 0 && rank.getChildAt(0).findViewById(R.id.tv_name) != null);
        waitFor("the credits", () -> "学籍有效".equals(((TextView) credits.findViewById(R.id.tv_status_credit)).getText().toString()));
        assertEquals("第8名", ((TextView) credits.findViewById(R.id.tv_xfpm_credit)).getText().toString());
        assertEquals("吴昊", ((TextView) rank.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(8, rank.getAdapter().getItemCount());
    }
}
