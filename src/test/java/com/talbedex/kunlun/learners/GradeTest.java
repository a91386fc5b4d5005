package com.talbedex.kunlun.learners;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.GradeActivity;

import org.junit.Test;

import backend.User;

import static org.junit.Assert.assertEquals;

public class GradeTest extends AppTestBase {

    private int myClassmates() {
        GradeActivity grade = start(GradeActivity.class, new Intent());
        waitFor("my class", () -> grade.getSupportFragmentManager().findFragmentByTag("f0") != null
                && grade.getSupportFragmentManager().findFragmentByTag("f0").getView() != null);
        RecyclerView list = grade.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.rv_fragment_gradle);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        long end = System.currentTimeMillis() + 3000;
        waitFor("the answer", () -> adapter.getData().size() > 0 || System.currentTimeMillis() > end);
        return adapter.getData().size();
    }

    /** Classmates are for registered students: a new user sees none, a registered one the school's seven. */
    @Test
    public void classmatesBehindEnrolment() {
        User u = loginAs("13800000061");
        assertEquals(0, myClassmates());
        server.grant(u.userId, "isTrainee", 1);
        assertEquals(7, myClassmates());
    }
}
