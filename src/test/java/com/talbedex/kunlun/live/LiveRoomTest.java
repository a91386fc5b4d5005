/*
 * Walks a viewer through an open live room. The test joins from the list, checks playback and the
 * intro tab, sends and receives chat messages, sees a question from another user and leaves.
 * imLogin and shows are also used by other tests. Presence is read from the online array of the
 * first live room on the stub server. The user's id must appear there on entering and be gone
 * after the activity is destroyed. Chat is checked both in the fragment's adapter and in the IM
 * client's conversation for the room.
 */
package com.talbedex.kunlun.live;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrelor.api.Api;
import com.galrelor.bean.LiveMessageBean;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.hall.LiveListActivity;
import com.talbedex.kunlun.base.RecyclerCommonAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveRoomTest extends AppTestBase {

    /** The IM login the main screen makes (user id as name and password). */
    public static void imLogin(User u) {
        // The callback ignores success and failure alike, so a failed login goes unreported here
        // and only shows in the later waits.
        EMClient.getInstance().login(u.userId, u.userId, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    static boolean shows(View v, String text) {
        // A view that is not VISIBLE ends the search for its whole subtree, so text inside a
        // hidden child of a visible parent is not found.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void clickItem(RecyclerView list, int position) {
        // Measures unspecified and lays out at 1000 by 4000 so the holder at the position is
        // bound; unlike LiveGateTest's helper this one does not idle first.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void watchAnOpenRoomChatAndLeave() {
        User u = loginAs("13800000001");
        imLogin(u);
        LiveListActivity list = start(LiveListActivity.class, new Intent());
        RecyclerView lives = list.findViewById(R.id.liveRecycler);
        waitFor("live rooms", () -> lives.getAdapter().getItemCount() == 3);
        clickItem(lives, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LiveMainActivity.class.getName(), next.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<LiveMainActivity> controller =
                org.robolectric.Robolectric.buildActivity(LiveMainActivity.class, next).setup();
        LiveMainActivity room = controller.get();
        View player = room.findViewById(R.id.video_view);
        waitFor("the stream plays", () -> shows(player, "暂停"));
        // Fragment order matches the tabs: index 0 is the chat fragment and index 1 the intro.
        LiveIntroFragment intro = (LiveIntroFragment) room.getFragments().get(1);
        ((com.google.android.material.tabs.TabLayout) room.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor("the intro", () -> intro.getView() != null && shows(intro.getView(), "王建国老师"));
        // Entering the room adds the user's id to the first room's online array on the server.
        assertTrue(server.rows("live", "liveRooms").get(0).getAsJsonArray("online").toString().contains(u.userId));

        LiveImFragment im = (LiveImFragment) room.getFragments().get(0);
        ((com.google.android.material.tabs.TabLayout) room.findViewById(R.id.tabs)).getTabAt(0).select();
        im.getView().findViewById(R.id.tv_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnNormal).performClick();
        ((EditText) dialog.findViewById(R.id.dialog_comment_et)).setText("老师好");
        // A second of idling lets delayed work from the dialog settle before send is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        dialog.findViewById(R.id.sendBtn).performClick();
        RecyclerView chat = im.getView().findViewById(R.id.mRecyclerView);
        waitFor("my message", () -> chat.getAdapter().getItemCount() == 1);
        // The IM conversation for room 2001 has id "chatroom-2001" and must hold exactly the one
        // message just sent.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("chatroom-2001").getAllMessages().size());

        // Someone else in the room writes.
        EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        in.setFrom("900001");
        in.setTo("chatroom-2001");
        in.setChatType(EMMessage.ChatType.ChatRoom);
        in.addBody(new EMTextMessageBody("大家好"));
        // The sender's id and display name are carried as a JSON string in the userInfo attribute.
        in.setAttribute("userInfo", "{\"userId\":\"900001\",\"name\":\"张伟\"}");
        // deliverMessage hands the message to the chat manager as if it had been received from the
        // room.
        EMClient.getInstance().chatManager().deliverMessage(in);
        waitFor("their message", () -> chat.getAdapter().getItemCount() == 2);

        // A second message of mine leaves the first one's text as it was.
        tap(im.getView().findViewById(R.id.tv_comment));
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.btnNormal).performClick();
        ((EditText) again.findViewById(R.id.dialog_comment_et)).setText("谢谢老师");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        again.findViewById(R.id.sendBtn).performClick();
        waitFor("my second message", () -> chat.getAdapter().getItemCount() == 3);
        // Position 0 must still hold the first message's text after two more were appended.
        assertEquals("老师好", ((RecyclerCommonAdapter<LiveMessageBean>) chat.getAdapter()).getmData().get(0).getMessage());

        // Someone else in the room asks the tutor: the room's command shows the question bar; a follow-up counts.
        User other = server.signIn("13800000009");
        // blockingFirst waits for the question request to complete before the bar is checked.
        Api.getApi().liveQuestion(other.token, "2001", "目标怎么拆到每周？").blockingFirst();
        View bar = im.getView().findViewById(R.id.rl_quiz);
        waitFor("the question bar", () -> shows(bar, "目标怎么拆到每周？"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        im.getView().findViewById(R.id.iv_add).performClick();
        // One tap on the add icon must show the follow-up count as x1.
        waitFor("the follow-up", () -> shows(bar, "x1"));

        // Tearing the activity down must remove the user's id from the room's online list.
        controller.pause().stop().destroy();
        waitFor("left the room", () -> !server.rows("live", "liveRooms").get(0).getAsJsonArray("online").toString().contains(u.userId));
    }
}
