/*
 * Shows one IM conversation and sends text into it. initViews reads the extras, sets the title
 * (stopping when a group id is unknown), builds the message adapter and loads the messages;
 * initEvent wires the send button and, for groups, the group details button. refreshMessages
 * reloads the whole conversation and is called after a sent message succeeds, on resume, and when
 * received messages belong to this conversation. The message listener is added in onResume and
 * removed in onStop, and IM callbacks arrive off the UI thread, so UI work from them goes through
 * runOnUiThread.
 */
package com.talbedex.kunlun.im;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.DateUtils;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.IMGroupDetailActivity;
import com.talbedex.kunlun.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A chat with one learner or tutor (extra "userId", the IM id, and "localUsername", the name shown),
 * or in an IM group (extra "chatType" CHATTYPE_GROUP with the group id in "userId"). It lists the
 * conversation's messages, sends text, takes in new messages while it is in front, and marks the
 * conversation read as it shows it.
 */
public class ChatActivity extends BaseActivity implements EMMessageListener {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    /**
     * IMGroupDetailActivity answers this after the user left the group.
     */
    private static final int RESULT_LEFT_GROUP = 900;
    /**
     * Request code for the group details screen; onActivityResult checks it together with
     * RESULT_LEFT_GROUP.
     */
    private static final int REQUEST_GROUP_DETAIL = 1;

    @BindView(R.id.rv_chat)
    RecyclerView recyclerView;
    @BindView(R.id.et_chat)
    EditText inputEt;
    @BindView(R.id.tv_send_chat)
    TextView sendTv;

    /**
     * The peer's IM id, or the group id.
     */
    private String toChatId;
    /**
     * CHATTYPE_SINGLE when the extra is missing.
     */
    private int chatType;
    private String peerName;
    private BaseQuickAdapter<EMMessage, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViews() {
        toChatId = getIntent().getStringExtra("userId");
        chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
        CharSequence name = getIntent().getCharSequenceExtra("localUsername");
        // Falls back to the IM id when no name, or an empty one, was passed.
        peerName = TextUtils.isEmpty(name) ? toChatId : name.toString();
        if (chatType == CHATTYPE_GROUP) {
            // A group this device's group manager does not know ends the screen before the adapter
            // exists; onResume guards against that null adapter.
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatId);
            if (group == null) {
                Toast.makeText(mActivity, "获取群消息异常,请联系管理员", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            initSupponBar(group.getGroupName());
            // The right title button only appears for groups, so its click handler in initEvent
            // only opens group details for a group.
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText("群资料");
        } else {
            initSupponBar(peerName);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        adapter = new BaseQuickAdapter<EMMessage, BaseViewHolder>(R.layout.item_chat_message, new ArrayList<>()) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, EMMessage message) {
                boolean mine = message.direct() == EMMessage.Direct.SEND;
                // Own messages on the right, the others' on the left.
                LinearLayout itemLl = helper.getView(R.id.ll_item_chat);
                itemLl.setGravity(mine ? Gravity.END : Gravity.START);
                String from;
                if (mine) {
                    from = "我";
                } else if (chatType == CHATTYPE_GROUP) {
                    // In a group each incoming message shows its sender's IM id, not a name.
                    from = message.getFrom();
                } else {
                    from = peerName;
                }
                // The digest gives a text form for any message type, so non-text messages also
                // show something.
                helper.setText(R.id.tv_from_chat_item, from)
                        .setText(R.id.tv_content_chat_item, EaseCommonUtils.getMessageDigest(message, getContext()))
                        .setText(R.id.tv_time_chat_item, DateUtils.getTimestampString(new Date(message.getMsgTime())));
            }
        };
        recyclerView.setAdapter(adapter);
        refreshMessages();
    }

    @Override
    protected void initEvent() {
        sendTv.setOnClickListener(v -> {
            // Blank or whitespace-only input sends nothing.
            String content = inputEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            sendTextMessage(content);
        });
        rightTv.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, IMGroupDetailActivity.class);
            intent.putExtra("groupId", toChatId);
            startActivityForResult(intent, REQUEST_GROUP_DETAIL);
        });
    }

    private void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatId);
        // Only group chats set a chat type here; single chats keep the message's default.
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // The input is cleared only after a successful send, so failed text stays for
                // another try.
                runOnUiThread(() -> {
                    inputEt.setText("");
                    refreshMessages();
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> Toast.makeText(mActivity, "发送失败 " + error, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Sending is asynchronous; its outcome arrives through the status callback above.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Shows the conversation's messages, oldest first, and marks them read.
     */
    private void refreshMessages() {
        // A conversation with no messages yet can be null, which leaves the list empty.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatId);
        List<EMMessage> messages = new ArrayList<>();
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            // Marks read everything just shown, so opening or refreshing the screen clears the
            // unread count.
            conversation.markAllMessagesAsRead();
        }
        adapter.setList(messages);
        if (messages.size() > 0) {
            // Scrolls to the newest message, the last in the list.
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Messages reach this screen only while it is in front, as on the other message screens.
        EaseUI.getInstance().pushActivity(this);
        // Removed again in onStop, not in onPause, so a partly hidden screen keeps receiving
        // messages.
        EMClient.getInstance().chatManager().addMessageListener(this);
        if (adapter != null) {
            refreshMessages();
        }
    }

    @Override
    protected void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        EaseUI.getInstance().popActivity(this);
        super.onStop();
    }

    /**
     * A message of this conversation is shown at once (and so read); one of another conversation
     * only rings the notifier.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        boolean mine = false;
        for (EMMessage message : messages) {
            // A single-chat message belongs to its sender's conversation, a group message to its
            // recipient, the group: a message from A to group G belongs to G.
            String conversationId = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
            if (toChatId != null && toChatId.equals(conversationId)) {
                mine = true;
            } else {
                EaseUI.getInstance().getNotifier().vibrateAndPlayTone(message);
            }
        }
        if (mine) {
            // One refresh for the whole batch, on the UI thread.
            runOnUiThread(this::refreshMessages);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the group ends its chat.
        if (requestCode == REQUEST_GROUP_DETAIL && resultCode == RESULT_LEFT_GROUP) {
            finish();
        }
    }
}
