// Stand-in for com.hyphenate.chat.EMChatManager of the Easemob (Hyphenate) IM SDK (in-process chat service).
// Conversations are kept in memory per user for the process. A sent message is stored and reported through
// its status callback; nothing leaves the process. Incoming messages come through deliverMessage, which the
// real SDK does not have: it is how the stand-in backend or a test (standing for the server) hands this user a
// message.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** user → (conversation id → conversation) */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    /** one-to-one messages for a user who was not logged in, delivered at the next login */
    private final Map<String, List<EMMessage>> offline = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The conversations are held in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The current user's conversations by id; empty when nobody is logged in. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        String user = client.getCurrentUser();
        if (user == null || !conversations.containsKey(user)) {
            return new LinkedHashMap<>();
        }
        return new LinkedHashMap<>(conversations.get(user));
    }

    /** null when the current user has no conversation with that id. */
    public EMConversation getConversation(String id) {
        return getAllConversations().get(id);
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Stores the message in the conversation with its recipient and reports through the message's status
     * callback. Group and chat-room messages need the sender to be in that group or room. Command messages
     * are not stored, as in the real SDK.
     */
    public void sendMessage(EMMessage message) {
        String user = client.getCurrentUser();
        int code = EMError.EM_NO_ERROR;
        String error = null;
        if (user == null) {
            code = EMError.USER_NOT_LOGIN;
            error = "User is not logged in";
        } else if (message.getBody() == null || TextUtils.isEmpty(message.getTo())) {
            code = EMError.MESSAGE_INVALID;
            error = "Message has no body or no recipient";
        } else if (message.getChatType() != EMMessage.ChatType.Chat && !isMember(message.getTo(), user)) {
            code = EMError.GROUP_NOT_JOINED;
            error = "Not a member of " + message.getTo();
        }
        // This stub runs the status callback on the calling thread before sendMessage returns, and
        // it never calls onProgress. The real SDK sends in the background and calls back later
        // from its own thread.
        EMCallBack callback = message.getMessageStatusCallback();
        if (code != EMError.EM_NO_ERROR) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(code, error);
            }
            return;
        }
        message.setFrom(user);
        message.setMsgTime(System.currentTimeMillis());
        if (message.getType() != EMMessage.Type.CMD) {
            conversation(user, message.conversationId()).appendMessage(message);
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Server hook (not in the real SDK): the server delivers a received message (EMMessage.createReceiveMessage,
     * with from, to, chat type and body set). A one-to-one message to the logged-in user, or a group/room
     * message for a group or room the user is in, is stored as unread and given to the listeners at once
     * (onMessageReceived, or onCmdMessageReceived for a command). A one-to-one message to a user who is not
     * logged in waits for that user's login. Returns whether the listeners got it now.
     */
    public boolean deliverMessage(EMMessage message) {
        if (message.direct() != EMMessage.Direct.RECEIVE) {
            throw new IllegalArgumentException("deliverMessage takes a message made by createReceiveMessage");
        }
        String user = client.getCurrentUser();
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            if (!message.getTo().equals(user)) {
                synchronized (this) {
                    List<EMMessage> waiting = offline.get(message.getTo());
                    if (waiting == null) {
                        waiting = new ArrayList<>();
                        offline.put(message.getTo(), waiting);
                    }
                    waiting.add(message);
                }
                return false;
            }
        } else if (user == null || !isMember(message.getTo(), user)) {
            return false;
        }
        receive(user, message);
        return true;
    }

    void deliverOfflineMessages(String user) {
        List<EMMessage> waiting;
        synchronized (this) {
            waiting = offline.remove(user);
        }
        if (waiting != null) {
            for (EMMessage message : waiting) {
                receive(user, message);
            }
        }
    }

    private void receive(String user, EMMessage message) {
        List<EMMessage> list = Collections.singletonList(message);
        if (message.getType() == EMMessage.Type.CMD) {
            for (EMMessageListener listener : listeners) {
                listener.onCmdMessageReceived(list);
            }
            return;
        }
        message.setUnread(true);
        conversation(user, message.conversationId()).appendMessage(message);
        // Listeners run on the thread that called deliverMessage or led to deliverOfflineMessages.
        // The real SDK calls message listeners from its own thread, not the UI thread.
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(list);
        }
    }

    private synchronized EMConversation conversation(String user, String id) {
        Map<String, EMConversation> map = conversations.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(user, map);
        }
        EMConversation conversation = map.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            map.put(id, conversation);
        }
        return conversation;
    }

    private boolean isMember(String groupOrRoomId, String user) {
        return client.groupManager().isMember(groupOrRoomId, user)
                || client.chatroomManager().isMember(groupOrRoomId, user);
    }
}
