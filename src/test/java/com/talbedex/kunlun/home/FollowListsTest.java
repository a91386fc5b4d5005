/*
 * Covers the fans lists opened through AttentionAndFansActivity. One list holds a tutor's fans and
 * shows no follow button on the viewer's own row; the other holds the viewer's fans, where
 * following back turns the button into 已互关. Tapping a fan's avatar then opens their learner
 * profile. The open helper starts the activity with caller-supplied extras and waits for rows
 * before returning the list.
 */
package com.talbedex.kunlun.home;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.AttentionAndFansActivity;
import com.talbedex.kunlun.activity.StudentDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fan lists; follow back, rows open profiles. */
public class FollowListsTest extends HomeTestBase {
    /**
     * The extras Intent gets its target class set here, so callers pass only extras. The helper
     * returns once at least one row is bound.
     */
    private RecyclerView open(Intent extras) {
        AttentionAndFansActivity a = start(AttentionAndFansActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), AttentionAndFansActivity.class));
        RecyclerView rv = a.findViewById(R.id.rv_attention_fans);
        waitFor("rows", () -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    @Test
    public void followBackAFanThenOpenTheirProfile() {
        // The fan is only created on the backend. loginAs afterwards makes me the app's session
        // user.
        User fan = server.signIn("13800000010");
        User me = loginAs("13800000009");
        fan.set("concern.user").add(me.userId);
        fan.set("concern.tutor").add("1");
        me.set("concern.tutor").add("1");

        // the tutor's fans list holds the fan, and my own row offers no follow
        RecyclerView tutorFans = open(new Intent().putExtra("type", 1).putExtra("tutorId", 1));
        assertEquals(fan.nickName, text(row(tutorFans, 0), R.id.tv_name_fans));
        assertEquals(View.GONE, row(tutorFans, 1).findViewById(R.id.tv_gz_fans).getVisibility());

        // userId goes as an int extra, so the String id is parsed first.
        RecyclerView rv = open(new Intent().putExtra("title", "我的粉丝").putExtra("type", 1).putExtra("userId", Integer.parseInt(me.userId)));
        View row = row(rv, 0);
        assertEquals("关注", text(row, R.id.tv_gz_fans));
        row.findViewById(R.id.tv_gz_fans).performClick();
        // The holder is looked up afresh on every check because the row is rebound after the
        // follow call, and the earlier view may no longer be shown.
        waitFor("mutual", () -> rv.findViewHolderForAdapterPosition(0) != null
                && "已互关".equals(text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_gz_fans)));
        assertTrue(me.set("concern.user").contains(fan.userId));

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_head_fans).performClick();
        Intent next = shadowOf((android.app.Activity) rv.getContext()).getNextStartedActivity();
        assertEquals(StudentDetailActivity.class.getName(), next.getComponent().getClassName());
        // The profile is opened with the fan's id as the int extra studentId.
        assertEquals(Integer.parseInt(fan.userId), next.getIntExtra("studentId", -1));
    }
}
