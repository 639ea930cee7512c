// Stand-in for EaseUI's com.hyphenate.easeui.ui.EaseChatFragment (EaseUI is built on the Hyphenate
// SDK, which cannot run here). A plain text chat over the stand-in EMClient; views are built in code.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.welrara.medicationbiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with one user. Argument: "userId" (the other party's chat username); "userAvatar" is not used.
 * Shows the conversation's messages (R.id.ease_message_list, own messages right-aligned) and sends
 * the text of R.id.ease_input when R.id.ease_send is clicked.
 */
public class EaseChatFragment extends Fragment {
    protected String toChatUsername;

    protected ListView listView;
    protected EditText inputView;
    protected Button sendButton;

    private final List<EMMessage> messages = new ArrayList<>();
    private ArrayAdapter<EMMessage> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(getActivity());
        listView.setId(R.id.ease_message_list);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getActivity());
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputView = new EditText(getActivity());
        inputView.setId(R.id.ease_input);
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(getActivity());
        sendButton.setId(R.id.ease_send);
        sendButton.setText("发送");
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            toChatUsername = args.getString("userId");
        }
        adapter = new ArrayAdapter<EMMessage>(getActivity(), android.R.layout.simple_list_item_1, messages) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                row.setText(textOf(message));
                boolean mine = message.getFrom() != null
                        && message.getFrom().equals(EMClient.getInstance().getCurrentUser());
                row.setGravity((mine ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
                return row;
            }
        };
        listView.setAdapter(adapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        loadMessages();
    }

    /**
     * Loads the conversation from the server and marks it read.
     */
    private void loadMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
        if (conversation.getUnreadMsgCount() > 0) {
            conversation.markAllMessagesAsRead();
        }
    }

    /**
     * Sends the input's text; on success it is added to the list and the input is cleared.
     */
    private void sendText() {
        String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The message joins the list only after the send has succeeded, and a failure only shows a
        // toast; EaseUI's chat fragment adds the message at once and marks a failed send on its
        // row so it can be resent.
        EMMessage message = EMClient.getInstance().chatManager().sendTextMessage(toChatUsername, text);
        if (message == null) {
            Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
            return;
        }
        messages.add(message);
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
        inputView.setText("");
    }

    /**
     * Image and voice messages show only as text placeholders here, whereas EaseUI's chat fragment
     * renders the picture and a voice row that can be played.
     */
    private static String textOf(EMMessage message) {
        if (message.getType() == EMMessage.Type.IMAGE) {
            return "[图片]";
        } else if (message.getType() == EMMessage.Type.VOICE) {
            return "[语音]";
        }
        return message.getBody().getMessage();
    }
}
