// Stand-in for EaseUI's com.hyphenate.easeui.domain.EaseUser.
package com.hyphenate.easeui.domain;

/**
 * A chat user as the UI shows it.
 */
public class EaseUser {
    private String nick;
    private String avatar;

    /**
     * A user whose nickname is, until told otherwise, the username.
     */
    public EaseUser(String username) {
        this.nick = username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }
}
