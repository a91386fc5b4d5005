/*
 * Tests the study group screens: creating a group, inviting a contact into it, seeing that contact
 * in the list, and the empty view once the user is in no group. Rows are checked through helpers.
 * shows searches a view tree for text, laidOut lays a list out at a fixed size so that its rows
 * get bound, pause advances the main looper by one second, and find returns the first RecyclerView
 * in a window.
 */
package com.talbedex.kunlun.learners;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galrelor.api.ApiConstants;
import com.google.gson.JsonObject;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.GroupInviteActivity;
import com.talbedex.kunlun.activity.LearnGroupActivity;
import com.talbedex.kunlun.mainfragment.LearnGroupFragment;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StudyGroupTest extends AppTestBase {

    /**
     * This is a depth-first search that matches by substring, so a row whose text is longer than
     * "周末读书会" but contains it still counts; a tree with no TextView gives false.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * A fixed 1000 by 4000 px layout lets the list bind rows so that
     * findViewHolderForAdapterPosition can return them. It is called again on every check, so rows
     * from newly loaded data get laid out too.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * Runs the main looper's tasks that are due within the next second, including delayed posts
     * that a plain idle would leave waiting.
     */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A study group created shows in the list; a follower invited into it is listed among its members. */
    @Test
    public void createGroupAndInvite() {
        loginAs("13800000021");
        LearnGroupActivity groups = start(LearnGroupActivity.class, new Intent());
        pause();
        View action = groups.findViewById(R.id.tv_right_actionBar);
        // The title bar's action (创建学习小组) sits on its right.
        assertTrue(action.getLeft() > ((View) action.getParent()).getWidth() / 2);
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // get() throws if no DialogFragment is showing, which fails the test right here.
        DialogFragment create = (DialogFragment) groups.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        ((EditText) create.getView().findViewById(R.id.et_group_name)).setText("周末读书会");
        pause();
        create.getView().findViewById(R.id.tv_create_group).performClick();
        RecyclerView list = groups.findViewById(R.id.mRecycler);
        waitFor("the new group", () -> shows(laidOut(list), "周末读书会"));
        // The test keeps this row object and reads its members array again below, so the check
        // only passes if the server updates this same object.
        JsonObject group = server.row("learners", "learnGroups", "groupName", "周末读书会");

        // The seed's followers (900001 and 900004) are the new user's contacts to invite.
        Intent invite = new Intent().putExtra(ApiConstants.TITLE, group.get("groupId").getAsInt());
        GroupInviteActivity inviting = start(GroupInviteActivity.class, invite);
        // The invite screen's list is found by searching the whole window, not by an id.
        RecyclerView people = find(inviting.getWindow().getDecorView());
        waitFor("contacts", () -> people.getAdapter() != null && people.getAdapter().getItemCount() > 0
                && laidOut(people).findViewHolderForAdapterPosition(0) != null
                && people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_invite) != null);
        pause();
        laidOut(people).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_invite).performClick();
        // Two members: after the invite, the member at index 1 is taken as the invitee below.
        waitFor("invited", () -> group.getAsJsonArray("members").size() == 2);

        LearnGroupActivity again = start(LearnGroupActivity.class, new Intent());
        RecyclerView list2 = again.findViewById(R.id.mRecycler);
        String invitee = server.row("learners", "students", "userId", group.getAsJsonArray("members").get(1).getAsInt()).get("nickName").getAsString();
        waitFor("the invitee listed", () -> shows(laidOut(list2), invitee));

        // Once the user is in no group, a refresh shows the empty view in place of the old rows.
        server.array("learners", "learnGroups").remove(group);
        ((LearnGroupFragment) again.getSupportFragmentManager().findFragmentById(R.id.fmLayout)).requestLearnGroupList();
        // The empty text is searched for inside the list itself, so it must show within the
        // RecyclerView's own view tree.
        waitFor("the empty list", () -> shows(laidOut(list2), "还没有加入学习小组"));
    }

    /**
     * The search is depth-first in child order and returns null when the tree holds no
     * RecyclerView.
     */
    static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
