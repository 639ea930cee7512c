// Stand-in for the chat screen fragment of the Hyphenate EaseUI demo (com.hyphenate.easeui.ui.ChatFragment),
// built on the stand-in EaseChatFragment.
package com.hyphenate.easeui.ui;

/**
 * The app's chat fragment; it shows the chat exactly as EaseChatFragment does.
 */
public class ChatFragment extends EaseChatFragment {
}
