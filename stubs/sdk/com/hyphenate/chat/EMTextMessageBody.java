// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMTextMessageBody.
package com.hyphenate.chat;

/**
 * The text of a message. toString() gives txt:"text", the form the home list cuts the text from.
 */
public class EMTextMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
