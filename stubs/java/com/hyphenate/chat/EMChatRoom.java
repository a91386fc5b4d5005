// Stand-in for com.hyphenate.chat.EMChatRoom of the Easemob (Hyphenate) IM SDK (in-process chat service).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * No public getId or member list here, unlike the SDK's EMChatRoom.
 */
public class EMChatRoom {
    private final String id;
    private final List<String> members = new ArrayList<>();

    EMChatRoom(String id) {
        this.id = id;
    }

    synchronized void addMember(String user) {
        if (!members.contains(user)) {
            members.add(user);
        }
    }

    synchronized boolean removeMember(String user) {
        return members.remove(user);
    }

    synchronized boolean hasMember(String user) {
        return members.contains(user);
    }
}
