/*
 * Runs one chat round trip through the IM SDK. An incoming text from 900001 is delivered into the
 * local store and the learners tab lists it as one conversation. Tapping the conversation yields a
 * ChatActivity Intent, which is started by hand; sending a reply there leaves two messages and no
 * unread ones. The IM login must come before delivery, and the tab is hosted in a bare
 * FragmentActivity so no other home pages load.
 */
package com.talbedex.kunlun.learners;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.LearnersFragment;
import com.talbedex.kunlun.im.ChatActivity;
import com.talbedex.kunlun.live.LiveRoomTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestBase {

    /** A message from a classmate is listed in the tab; replying in the chat lists both in the conversation. */
    @Test
    public void conversationAndReply() {
        User u = loginAs("13800000031");
        // The IM session has to be open for the current user before any message is delivered or
        // read.
        LiveRoomTest.imLogin(u);
        EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        in.setFrom("900001");
        in.setTo(u.userId);
        in.setChatType(EMMessage.ChatType.Chat);
        in.addBody(new EMTextMessageBody("一起学习吧"));
        // The message is built as received, from "900001" to the current user, and injected as if
        // it came from the server.
        EMClient.getInstance().chatManager().deliverMessage(in);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LearnersFragment tab = LearnersFragment.newInstance(null, null);
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ListView conversations = tab.getView().findViewById(R.id.list);
        waitFor("the conversation", () -> conversations.getAdapter() != null && conversations.getAdapter().getCount() == 1);
        conversations.performItemClick(null, 0, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());

        ChatActivity chat = start(ChatActivity.class, next);
        RecyclerView messages = chat.findViewById(R.id.rv_chat);
        waitFor("the message", () -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        ((EditText) chat.findViewById(R.id.et_chat)).setText("好的");
        // A second of virtual time passes after typing, so work posted by the text change runs
        // before the send tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        chat.findViewById(R.id.tv_send_chat).performClick();
        waitFor("my reply", () -> messages.getAdapter().getItemCount() == 2);
        assertEquals(2, EMClient.getInstance().chatManager().getConversation("900001").getAllMessages().size());
        // Opening the conversation and replying leaves the unread count at 0, with both messages
        // stored under 900001.
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMessageCount());
    }
}
