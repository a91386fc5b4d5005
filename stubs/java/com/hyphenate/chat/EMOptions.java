// Stand-in for com.hyphenate.chat.EMOptions of the Easemob (Hyphenate) IM SDK: the in-process chat service
// needs no app key or server settings.
package com.hyphenate.chat;

public class EMOptions {
}
