/*
 * Tests the tutor and learner profile screens. Each test waits for the follow label in its
 * unfollowed form as the sign that the profile has loaded. It then checks the follow toggle
 * against the backend's concern sets and checks that 打招呼 starts ChatActivity with a String userId.
 * The tutor test also checks the follower count and that a course row opens the video page by
 * courseId.
 */
package com.talbedex.kunlun.home;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.StudentDetailActivity;
import com.talbedex.kunlun.activity.TeacherDetailActivity;
import com.talbedex.kunlun.activity.VideoDetailThreeActivity;
import com.talbedex.kunlun.im.ChatActivity;

import org.junit.Test;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tutor and learner profiles: follow, course rows, say hi. */
public class ProfilesTest extends HomeTestBase {
    @Test
    public void followTutorAndSayHi() {
        User u = loginAs("13800000007");
        TeacherDetailActivity a = start(TeacherDetailActivity.class,
                new Intent().setClass(org.robolectric.RuntimeEnvironment.getApplication(), TeacherDetailActivity.class).putExtra("tutorId", 1));
        TextView follow = a.findViewById(R.id.tv_gzds_teacher);
        // contentEquals compares against the CharSequence the TextView holds. The label only reads
        // 关注导师 once the profile response is bound.
        waitFor("profile", () -> "关注导师".contentEquals(follow.getText()));
        // Text lookups start from the content root because HomeTestBase.text searches within a
        // parent view.
        assertEquals("王建国", text(a.findViewById(android.R.id.content), R.id.tv_username_teacher_detail));
        assertEquals("0", text(a.findViewById(android.R.id.content), R.id.tv_gztdr));
        RecyclerView courses = a.findViewById(R.id.rv_teacher_detail);
        // Tutor 1 has courses 101 and 102. Tapping the first row starts the video page with 101 as
        // the int extra courseId.
        assertEquals(2, courses.getAdapter().getItemCount()); // courses 101, 102
        row(courses, 0).performClick();
        Intent course = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailThreeActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(101, course.getIntExtra("courseId", -1));

        a.findViewById(R.id.rl_gzds_teacher_detail).performClick();
        waitFor("followed", () -> "取消关注导师".contentEquals(follow.getText()));
        // Following moves the follower count from 0 to 1 and adds "1" to the user's concern.tutor.
        assertEquals("1", text(a.findViewById(android.R.id.content), R.id.tv_gztdr));
        assertTrue(u.set("concern.tutor").contains("1"));

        a.findViewById(R.id.rl_dgzh_teacher).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target is passed as a String extra. The tutor's chat id differs from tutorId 1.
        assertEquals("800001", chat.getStringExtra("userId"));
    }

    @Test
    public void followLearnerAndSayHi() {
        User u = loginAs("13800000008");
        StudentDetailActivity a = start(StudentDetailActivity.class,
                new Intent().setClass(org.robolectric.RuntimeEnvironment.getApplication(), StudentDetailActivity.class).putExtra("studentId", 900001));
        TextView follow = a.findViewById(R.id.tv_gztx);
        waitFor("profile", () -> "关注同学".contentEquals(follow.getText()));
        assertEquals("张蕾", text(a.findViewById(android.R.id.content), R.id.tv_username_student_detail));

        a.findViewById(R.id.rl_gztx).performClick();
        waitFor("followed", () -> "取消关注同学".contentEquals(follow.getText()));
        assertTrue(u.set("concern.user").contains("900001"));

        a.findViewById(R.id.rl_dgzh).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("900001", chat.getStringExtra("userId"));
    }
}
