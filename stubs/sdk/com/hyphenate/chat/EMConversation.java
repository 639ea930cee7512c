// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMConversation; filled from the stub
// server's easemob/conversations answer ({peer, messages}).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages exchanged with one other party, oldest first.
 */
public class EMConversation {
    /**
     * The other party's chat username.
     */
    String peer;
    private List<EMMessage> messages = new ArrayList<>();

    EMConversation() {
    }

    EMConversation(String peer) {
        this.peer = peer;
    }

    public List<EMMessage> getAllMessages() {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        return messages;
    }

    /**
     * The newest message, or null when there is none.
     */
    public EMMessage getLastMessage() {
        List<EMMessage> all = getAllMessages();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /**
     * The newest message sent by the other party, or null when there is none.
     */
    public EMMessage getLatestMessageFromOthers() {
        List<EMMessage> all = getAllMessages();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isFrom(peer)) {
                return all.get(i);
            }
        }
        return null;
    }

    /**
     * Number of unread messages from the other party.
     */
    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : getAllMessages()) {
            if (message.unread && message.isFrom(peer)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Marks every message read, here and on the server.
     */
    public void markAllMessagesAsRead() {
        for (EMMessage message : getAllMessages()) {
            message.unread = false;
        }
        EMClient.getInstance().chatManager().markRead(peer);
    }

    void add(EMMessage message) {
        getAllMessages().add(message);
    }
}
