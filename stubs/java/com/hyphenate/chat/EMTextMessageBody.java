// Stand-in for com.hyphenate.chat.EMTextMessageBody of the Easemob (Hyphenate) IM SDK (in-process chat service).
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
