// Stand-in for com.hyphenate.chat.EMGroupManager of the Easemob (Hyphenate) IM SDK (in-process chat service).
// Groups live in memory for the process. Invitees join at once, as clients that accept group invitations
// automatically (the SDK's default) would.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMGroupManager {
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** The groups are held in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** The groups the current user is in. */
    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> result = new ArrayList<>();
        String user = client.getCurrentUser();
        for (EMGroup group : groups.values()) {
            if (group.hasMember(user)) {
                result.add(group);
            }
        }
        return result;
    }

    /** null unless the current user is in the group. */
    public synchronized EMGroup getGroup(String groupId) {
        EMGroup group = groups.get(groupId);
        return group != null && group.hasMember(client.getCurrentUser()) ? group : null;
    }

    /** Creates a group owned by the current user with the given members (the owner counts toward maxUsers). */
    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                               EMGroupOptions option) throws HyphenateException {
        // desc and reason are neither kept nor passed on here, while the SDK stores desc as the
        // group's description and sends reason with the invitations.
        String owner = client.getCurrentUser();
        if (owner == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        }
        EMGroup group = new EMGroup(String.valueOf(NEXT_ID.incrementAndGet()), groupName, owner);
        for (String member : allMembers) {
            group.addMember(member);
        }
        if (group.getMembers().size() > option.maxUsers) {
            throw new HyphenateException(EMError.GROUP_MEMBERS_FULL,
                    "The group would have " + group.getMembers().size() + " members, more than " + option.maxUsers);
        }
        synchronized (this) {
            groups.put(group.getGroupId(), group);
        }
        return group;
    }

    /** The owner cannot leave the group. */
    public void leaveGroup(String groupId) throws HyphenateException {
        String user = client.getCurrentUser();
        EMGroup group;
        synchronized (this) {
            group = groups.get(groupId);
        }
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        } else if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "No group " + groupId);
        } else if (!group.hasMember(user)) {
            throw new HyphenateException(EMError.GROUP_NOT_JOINED, "Not a member of group " + groupId);
        } else if (user.equals(group.getOwner())) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "The owner cannot leave the group");
        }
        group.removeMember(user);
    }

    synchronized boolean isMember(String groupId, String user) {
        EMGroup group = groups.get(groupId);
        return group != null && group.hasMember(user);
    }
}
