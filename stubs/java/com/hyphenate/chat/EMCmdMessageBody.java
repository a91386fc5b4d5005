// Stand-in for com.hyphenate.chat.EMCmdMessageBody of the Easemob (Hyphenate) IM SDK (in-process chat service):
// a command message carries only its action string.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
