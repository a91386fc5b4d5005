// Stand-in for com.hyphenate.chat.EMChatRoomManager of the Easemob (Hyphenate) IM SDK (in-process chat
// service). A room comes into being when it is first joined.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {
    private final EMClient client;
    private final Map<String, EMChatRoom> rooms = new HashMap<>();
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        String user = client.getCurrentUser();
        if (user == null) {
            callback.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        if (TextUtils.isEmpty(roomId)) {
            callback.onError(EMError.CHATROOM_INVALID_ID, "Invalid chat room id");
            return;
        }
        EMChatRoom room;
        synchronized (this) {
            room = rooms.get(roomId);
            if (room == null) {
                room = new EMChatRoom(roomId);
                rooms.put(roomId, room);
            }
        }
        room.addMember(user);
        callback.onSuccess(room);
    }

    public void leaveChatRoom(String roomId) {
        EMChatRoom room = room(roomId);
        String user = client.getCurrentUser();
        if (room != null && user != null) {
            room.removeMember(user);
        }
    }

    /**
     * Listeners are only stored: nothing in this stub ever calls them, while the SDK notifies them
     * of chat room events such as members joining or leaving.
     */
    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChatRoomListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    boolean isMember(String roomId, String user) {
        EMChatRoom room = room(roomId);
        return room != null && room.hasMember(user);
    }

    synchronized void leaveAll(String user) {
        for (EMChatRoom room : rooms.values()) {
            room.removeMember(user);
        }
    }

    private synchronized EMChatRoom room(String roomId) {
        return roomId == null ? null : rooms.get(roomId);
    }
}
