// Stand-in for com.hyphenate.chat.EMGroup of the Easemob (Hyphenate) IM SDK (in-process chat service).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String owner;
    private final List<String> members = new ArrayList<>();

    EMGroup(String groupId, String groupName, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    /** No announcement can be set through the in-process service, so it is always empty. */
    public String getAnnouncement() {
        return "";
    }

    /** The owner first, then the other members. */
    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    synchronized void addMember(String user) {
        if (!members.contains(user)) {
            members.add(user);
        }
    }

    synchronized void removeMember(String user) {
        members.remove(user);
    }

    synchronized boolean hasMember(String user) {
        return members.contains(user);
    }
}
