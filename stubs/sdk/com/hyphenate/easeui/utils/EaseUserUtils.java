// Stand-in for EaseUI's com.hyphenate.easeui.utils.EaseUserUtils.
package com.hyphenate.easeui.utils;

import android.text.TextUtils;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

/**
 * User lookup. The stand-in has no contact store: each name gets one EaseUser, kept for the
 * process, whose nickname is the name itself.
 */
public class EaseUserUtils {
    private static final Map<String, EaseUser> users = new HashMap<>();

    /**
     * The user for username, or null when username is empty.
     */
    public static synchronized EaseUser getUserInfo(String username) {
        if (TextUtils.isEmpty(username)) {
            return null;
        }
        EaseUser user = users.get(username);
        if (user == null) {
            user = new EaseUser(username);
            users.put(username, user);
        }
        return user;
    }
}
