// Stand-in for com.hyphenate.chat.EMGroupOptions of the Easemob (Hyphenate) IM SDK (in-process chat service).
package com.hyphenate.chat;

public class EMGroupOptions {
    public int maxUsers = 200;
    /**
     * Ignored here; in the SDK, true makes invitees confirm before joining.
     */
    public boolean inviteNeedConfirm;
}
