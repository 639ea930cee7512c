// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMChatManager; conversations live on the
// stub server (easemob/conversations, send, delete, read).
package com.hyphenate.chat;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Conversations of the logged-in user, keyed by the other party. The calls wait for the server
 * (at most a few seconds, the network itself runs on the stand-in's worker thread).
 */
public class EMChatManager {
    private final EMClient client;
    /**
     * Cache handed out by getAllConversations; updated in place under its own lock.
     */
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * Reloads the conversations from easemob/conversations (after any pending login) and returns
     * the map. Empty when no one is logged in; on a failed call the previous content is kept.
     */
    public Map<String, EMConversation> getAllConversations() {
        try {
            List<EMConversation> list = EMHttp.sync(new Callable<List<EMConversation>>() {
                @Override
                public List<EMConversation> call() throws Exception {
                    String user = client.getCurrentUser();
                    if (user == null) {
                        return null;
                    }
                    Map<String, Object> body = new HashMap<>();
                    body.put("username", user);
                    return EMHttp.post("conversations", body, new TypeToken<List<EMConversation>>() {
                    }.getType());
                }
            });
            synchronized (conversations) {
                conversations.clear();
                if (list != null) {
                    for (EMConversation conversation : list) {
                        conversations.put(conversation.peer, conversation);
                    }
                }
            }
        } catch (EMHttp.Failure e) {
            // keep what was loaded before
        }
        return conversations;
    }

    /**
     * The conversation with peer, freshly loaded; an empty one when there is none yet.
     */
    public EMConversation getConversation(String peer) {
        Map<String, EMConversation> all = getAllConversations();
        synchronized (all) {
            EMConversation conversation = all.get(peer);
            return conversation != null ? conversation : new EMConversation(peer);
        }
    }

    /**
     * Removes the conversation with peer locally and, when deleteMessages is true, on the server
     * (easemob/delete). Returns false when the server refused or did not answer.
     */
    public boolean deleteConversation(final String peer, boolean deleteMessages) {
        boolean ok = true;
        if (deleteMessages) {
            try {
                ok = Boolean.TRUE.equals(EMHttp.sync(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        Map<String, Object> body = new HashMap<>();
                        body.put("username", client.getCurrentUser());
                        body.put("peer", peer);
                        return EMHttp.post("delete", body, Boolean.class);
                    }
                }));
            } catch (EMHttp.Failure e) {
                ok = false;
            }
        }
        synchronized (conversations) {
            conversations.remove(peer);
        }
        return ok;
    }

    /**
     * Sends a text to peer through easemob/send and returns the stored message; null on failure.
     */
    public EMMessage sendTextMessage(final String to, final String text) {
        try {
            EMMessage message = EMHttp.sync(new Callable<EMMessage>() {
                @Override
                public EMMessage call() throws Exception {
                    Map<String, Object> body = new HashMap<>();
                    body.put("from", client.getCurrentUser());
                    body.put("to", to);
                    body.put("text", text);
                    return EMHttp.post("send", body, EMMessage.class);
                }
            });
            if (message != null) {
                synchronized (conversations) {
                    EMConversation conversation = conversations.get(to);
                    if (conversation == null) {
                        conversation = new EMConversation(to);
                        conversations.put(to, conversation);
                    }
                    conversation.add(message);
                }
            }
            return message;
        } catch (EMHttp.Failure e) {
            return null;
        }
    }

    /**
     * Tells the server (easemob/read) that the user has read the conversation with peer.
     */
    void markRead(final String peer) {
        final String user = client.getCurrentUser();
        EMHttp.async(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> body = new HashMap<>();
                body.put("username", user);
                body.put("peer", peer);
                try {
                    EMHttp.post("read", body, Object.class);
                } catch (EMHttp.Failure e) {
                    // the unread marks come back with the next load
                }
            }
        });
    }

    void clear() {
        synchronized (conversations) {
            conversations.clear();
        }
    }
}
