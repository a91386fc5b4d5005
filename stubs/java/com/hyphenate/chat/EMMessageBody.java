// Stand-in for com.hyphenate.chat.EMMessageBody of the Easemob (Hyphenate) IM SDK (in-process chat service).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
