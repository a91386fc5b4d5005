/*
 * Builds an IM group from the invite screen. The test first logs into IM, then selects every
 * contact row, confirms the invite, names the group in the dialog and creates it. The created
 * group is read back from the IM client's group manager as the first entry of getAllGroups. The
 * test therefore relies on it being the only group the client holds.
 */
package com.talbedex.kunlun.learners;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.IMInviteActivity;
import com.talbedex.kunlun.live.LiveRoomTest;

import org.junit.Test;

import java.time.Duration;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImGroupTest extends AppTestBase {

    /** Picking the contacts (the seed's followers) and naming the group creates an IM group with them. */
    @Test
    public void groupFromContacts() {
        User u = loginAs("13800000041");
        LiveRoomTest.imLogin(u);
        IMInviteActivity invite = start(IMInviteActivity.class, new Intent());
        // The contacts list sits inside the sticky index view, so the RecyclerView is found by
        // walking that view's tree.
        RecyclerView contacts = StudyGroupTest.find(invite.findViewById(R.id.indexStickyView));
        waitFor("contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() > 0);
        // Laying the list out before and after each click keeps its holders bound, since
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        StudyGroupTest.laidOut(contacts);
        for (int i = 0; i < contacts.getAdapter().getItemCount(); i++) {
            View row = contacts.findViewHolderForAdapterPosition(i).itemView;
            // Only rows with a name view are clicked; other rows, such as index headers, are
            // skipped.
            if (row.findViewById(R.id.tv_name) != null) row.performClick();
            StudyGroupTest.laidOut(contacts);
        }
        // Advancing the main looper one second lets delayed work posted by the clicks run before
        // the invite button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        invite.findViewById(R.id.tv_bottom_invite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) invite.getWindow().getDecorView().findViewById(R.id.et_group_name)).setText("学习搭子");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        invite.getWindow().getDecorView().findViewById(R.id.tv_create_group).performClick();
        // The activity finishing is taken as the sign that the group was created.
        waitFor("the group", invite::isFinishing);
        EMGroup group = EMClient.getInstance().groupManager().getAllGroups().get(0);
        assertEquals("学习搭子", group.getGroupName());
        assertTrue(group.getMembers().containsAll(java.util.Arrays.asList(u.userId, "900001", "900004")));
    }
}
