/*
 * Walks the points screens: the total and ranking text, a ranking row that opens a student, the
 * history screen opened with the exact intent the points screen started, and the rules page.
 */
package com.talbedex.kunlun.personal;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.IntegralRecordActivity;
import com.talbedex.kunlun.activity.MyIntegralActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Points: total, ranking (a row opens the student), history and the rules page. */
public class PointsTest extends AppTestBase {

    @Test
    public void totalRankingHistoryAndRules() {
        loginAs("13800004444");
        MyIntegralActivity points = start(MyIntegralActivity.class, null);
        RecyclerView rank = points.findViewById(R.id.rl_rank_recycler);
        // The first row's ll_content is the view that is tapped below, so the wait lasts until it
        // exists.
        waitFor("the ranking", () -> rank.getChildCount() > 0 && rank.getChildAt(0).findViewById(R.id.ll_content) != null);
        // The total of 10 and the rank of 8 come from this user's data on the server.
        assertEquals("10", ((TextView) points.findViewById(R.id.tv_top_integral_integral)).getText().toString());
        assertEquals("当前积分排名第8位，学习、兑换都能获得积分", ((TextView) points.findViewById(R.id.tv_top_title_integral)).getText().toString());

        tap(rank.getChildAt(0).findViewById(R.id.ll_content));
        Intent student = shadowOf(points).getNextStartedActivity();
        assertEquals("com.talbedex.kunlun.activity.StudentDetailActivity", student.getComponent().getClassName());
        assertEquals(900004, student.getIntExtra("studentId", 0));

        tap(points.findViewById(R.id.tv_commit_comment));
        // The intent recorded from the tap is passed to start, so the history screen gets the
        // extras the points screen set.
        IntegralRecordActivity history = start(IntegralRecordActivity.class, shadowOf(points).getNextStartedActivity());
        RecyclerView rows = history.findViewById(R.id.rv_my_integral);
        waitFor("the history", () -> rows.getChildCount() > 0);
        assertEquals("注册成为昆仑学堂用户", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_integral_title)).getText().toString());

        // The same id, tv_commit_comment, opens the history on the points screen and the rules
        // page on the history screen.
        tap(history.findViewById(R.id.tv_commit_comment));
        Intent rules = shadowOf(history).getNextStartedActivity();
        assertEquals("com.talbedex.kunlun.activity.H5TwoActivity", rules.getComponent().getClassName());
        assertEquals("http://h5.app.example/rules/integral/index.html", rules.getStringExtra("h5_url"));
    }
}
