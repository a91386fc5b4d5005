// Stand-in for com.hyphenate.chat.EMClient of the Easemob (Hyphenate) IM SDK, whose client is native code
// talking to the Easemob server. This one is an in-process chat service: accounts, conversations, groups and
// chat rooms live in memory for the process. A user's first login registers the password given; callbacks run
// on the calling thread.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> passwords = new HashMap<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager(this);
    private Context context;
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * options is not read, while the SDK's init takes the app key and server settings from it.
     */
    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void login(String username, String password, EMCallBack callback) {
        int code;
        String error;
        synchronized (this) {
            if (TextUtils.isEmpty(username)) {
                code = EMError.INVALID_USER_NAME;
                error = "Invalid user name";
            } else if (TextUtils.isEmpty(password)) {
                code = EMError.INVALID_PASSWORD;
                error = "Invalid password";
            } else if (currentUser != null) {
                code = EMError.USER_ALREADY_LOGIN;
                error = "User is already login";
            } else if (passwords.containsKey(username) && !passwords.get(username).equals(password)) {
                code = EMError.USER_AUTHENTICATION_FAILED;
                error = "Username or password is wrong";
            } else {
                passwords.put(username, password);
                currentUser = username;
                code = EMError.EM_NO_ERROR;
                error = null;
            }
        }
        if (code != EMError.EM_NO_ERROR) {
            callback.onError(code, error);
            return;
        }
        callback.onSuccess();
        chatManager.deliverOfflineMessages(username);
    }

    /** Leaves the joined chat rooms; returns EMError.EM_NO_ERROR. */
    public int logout(boolean unbindToken) {
        String user;
        synchronized (this) {
            user = currentUser;
            currentUser = null;
        }
        if (user != null) {
            chatroomManager.leaveAll(user);
        }
        return EMError.EM_NO_ERROR;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }
}
