// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMClient (the SDK's native libraries
// cannot run here). It signs in and chats through the stub server's easemob/ endpoints.
package com.hyphenate.chat;

import android.content.Context;

import com.common.utils.ContextUtils;
import com.hyphenate.EMCallBack;
import com.welrara.medicationbiz.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat client: one per process. The session lives in memory only.
 */
public class EMClient {
    private static final EMClient instance = new EMClient();

    private Context context;
    /**
     * The user of the current or pending login; null when logged out.
     */
    private volatile String currentUser;
    private volatile boolean loggedIn;
    private final EMChatManager chatManager = new EMChatManager(this);

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * Keeps the application context, used to read the server address (R.string.server_url).
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Posts easemob/login on the network thread and reports the result there. Calls made after
     * this one run after the login has answered.
     */
    public void login(final String username, final String password, final EMCallBack callback) {
        currentUser = username;
        loggedIn = false;
        EMHttp.async(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> body = new HashMap<>();
                body.put("username", username);
                body.put("password", password);
                try {
                    Boolean ok = EMHttp.post("login", body, Boolean.class);
                    if (Boolean.TRUE.equals(ok)) {
                        loggedIn = true;
                        callback.onSuccess();
                    } else {
                        failLogin(username, callback, -1, "login refused");
                    }
                } catch (EMHttp.Failure e) {
                    failLogin(username, callback, e.code, e.getMessage());
                }
            }
        });
    }

    private void failLogin(String username, EMCallBack callback, int code, String msg) {
        if (username != null && username.equals(currentUser)) {
            currentUser = null;
        }
        callback.onError(code, msg);
    }

    /**
     * Ends the session and forgets the cached conversations.
     */
    public void logout(boolean unbindToken) {
        loggedIn = false;
        currentUser = null;
        chatManager.clear();
    }

    /**
     * True once a login has succeeded and until logout.
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * The logged-in user (null when logged out).
     */
    public String getCurrentUser() {
        return loggedIn ? currentUser : null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    String serverUrl() {
        Context c = context != null ? context : ContextUtils.getAppContext();
        return c.getString(R.string.server_url);
    }
}
