// Stand-in for com.umeng.message.PushAgent of the Umeng push SDK (native code and Umeng's push service). Aliases
// are kept in memory; nothing reaches a server. Push messages come in through deliverMessage, which the real SDK
// does not have: it is how a test (standing for the push service) hands the app a push. Callbacks run on the
// calling thread.
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    private static PushAgent instance;

    private Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    /** alias type → alias */
    private final Map<String, String> aliases = new HashMap<>();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    /** The real SDK reports the app start to Umeng; there is no one to tell here. */
    public void onAppStart() {
    }

    public synchronized void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public synchronized UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    /** Binds alias to this device for the alias type, replacing the alias that type had. */
    public void setAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(aliasType)) {
            callback.onMessage(false, "alias or alias type is empty");
            return;
        }
        synchronized (this) {
            aliases.put(aliasType, alias);
        }
        callback.onMessage(true, "alias " + alias + " set for type " + aliasType);
    }

    /** Unbinds alias; fails unless it is the alias bound for that type. */
    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        boolean removed;
        synchronized (this) {
            removed = alias != null && alias.equals(aliases.get(aliasType));
            if (removed) {
                aliases.remove(aliasType);
            }
        }
        callback.onMessage(removed, removed ? "alias " + alias + " deleted" : "alias " + alias + " is not set for type " + aliasType);
    }

    /** Test hook (not in the real SDK): the alias bound for the type, or null. */
    public synchronized String getAlias(String aliasType) {
        return aliases.get(aliasType);
    }

    /** Test hook (not in the real SDK): the push service delivers msg to the message handler set last. */
    public void deliverMessage(UMessage msg) {
        getMessageHandler().handleMessage(context, msg);
    }
}
