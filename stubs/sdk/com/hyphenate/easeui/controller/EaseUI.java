// Stand-in for EaseUI's com.hyphenate.easeui.controller.EaseUI (EaseUI is built on the Hyphenate
// SDK, which cannot run here); it answers from the stand-in EMClient.
package com.hyphenate.easeui.controller;

import com.hyphenate.chat.EMClient;

/**
 * The UI kit's entry point; only the login state is used.
 */
public class EaseUI {
    private static final EaseUI instance = new EaseUI();

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return instance;
    }

    /**
     * True while the chat client holds a successful login.
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedIn();
    }
}
