// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMMessage; one message of the stub
// server's easemob/ answers ({msgId, from, to, type, text, msgTime, unread}).
package com.hyphenate.chat;

/**
 * One chat message.
 */
public class EMMessage {
    private String from;
    private String to;
    private Type type;
    private String text;
    private long msgTime;
    boolean unread;

    /**
     * Kind of message.
     */
    public enum Type {
        TXT, IMAGE, VOICE
    }

    /**
     * Send time in milliseconds since the epoch.
     */
    public long getMsgTime() {
        return msgTime;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public Type getType() {
        return type;
    }

    /**
     * The content; its toString() is txt:"text".
     */
    public EMTextMessageBody getBody() {
        return new EMTextMessageBody(text);
    }

    boolean isFrom(String user) {
        return from != null && from.equals(user);
    }
}
