/*
 * Checks Home's recent-conversation list and ChatActivity against AppTestBase's stub server,
 * logged in as the pharmacy account. Each row is reduced to a "title|detail|time|badge" string by
 * rows. assertRows polls the main looper until those strings match, so results that load
 * asynchronously are waited for rather than raced. Sent and deleted messages are also checked on
 * the server side, by reading server.state().messages under its lock.
 */
package com.welrara.medicationbiz;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.common.widget.recyclerview.refresh.recycleview.swipemenu.SwipeMenuRecycler;
import com.welrara.medicationbiz.home.ChatActivity;
import com.welrara.medicationbiz.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;

/** Recent conversations on Home, a chat opened from one, and deleting a conversation. */
public class ChatTest extends AppTestBase {
    /**
     * The chat user id under which the server stores the pharmacy account's messages; serverTexts
     * matches on it.
     */
    private static final String ME = "yy13800000001";

    @Test
    public void homeListsConversationsNewestFirstAndARowOpensTheChat() throws Exception {
        HomeActivity home = login(PHARMACY);
        SwipeMenuRecycler rv = home.findViewById(R.id.recyclerview);
        // The expected rows are in descending timestamp order. Times go through the same HH:mm
        // formatting as time(), in the default time zone, and 强哥's empty badge means the badge
        // view is hidden.
        assertRows(rv, "丽丽|图片消息|" + time(1717196400000L) + "|1",
                "芳芳|孩子也能吃吗？|" + time(1717192920000L) + "|2",
                "小明|好的，我下午过来取。|" + time(1717183200000L) + "|1",
                "强哥|谢谢药师的建议！|" + time(1717164000000L) + "|");

        // Tapping the content part of row 2 (小明) opens the chat; the menu part, used in the delete
        // test, removes the row instead.
        row(rv, 2).findViewById(R.id.smContentView).performClick();
        final ChatActivity chat = next(home, ChatActivity.class);
        // The message list appears asynchronously, so the test waits for it before counting.
        waitUntil(() -> chat.findViewById(R.id.ease_message_list) != null);
        ListView messages = chat.findViewById(R.id.ease_message_list);
        assertEquals(3, messages.getAdapter().getCount());
        assertEquals("好的，我下午过来取。", text(messages, 2));

        type(chat, R.id.ease_input, "下午见");
        click(chat, R.id.ease_send);
        // The count goes from 3 to 4 right after the send click, with no wait, so the sent message
        // shows at once.
        assertEquals(4, messages.getAdapter().getCount());
        assertEquals("下午见", text(messages, 3));
        // The server holds the three earlier messages plus the new one, oldest first.
        assertEquals(Arrays.asList("你好，感冒灵还有货吗？", "有的，欢迎到店购买。", "好的，我下午过来取。", "下午见"),
                serverTexts("u1001"));
    }

    @Test
    public void aRecreatedChatShowsOneChatView() throws Exception {
        login(PHARMACY);
        // The chat is started directly with the userId extra, so it has no HomeActivity as its
        // parent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", "u1001");
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // recreate tears the activity down and rebuilds it, as on a configuration change.
        chat.recreate();
        waitUntil(() -> chat.get().findViewById(R.id.ease_message_list) != null);
        // Exactly one child means the rebuild did not add a second chat view next to the first.
        assertEquals(1, ((ViewGroup) chat.get().findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void swipedAwayConversationLeavesTheList() throws Exception {
        HomeActivity home = login(PHARMACY);
        SwipeMenuRecycler rv = home.findViewById(R.id.recyclerview);
        // The list fills only after login's response, so the test waits for all four rows before
        // swiping.
        waitUntil(() -> rv.getChildCount() == 4);

        // Row 1 is 芳芳; its menu view deletes the conversation.
        row(rv, 1).findViewById(R.id.smMenuView).performClick();
        assertRows(rv, "丽丽|图片消息|" + time(1717196400000L) + "|1",
                "小明|好的，我下午过来取。|" + time(1717183200000L) + "|1",
                "强哥|谢谢药师的建议！|" + time(1717164000000L) + "|");
        // The deleted conversation is gone from the server, while 小明's three messages with u1001
        // remain.
        assertEquals(new ArrayList<String>(), serverTexts("u1002"));
        assertEquals(3, serverTexts("u1001").size());
    }

    private static String time(long millis) {
        // Uses the default time zone, so the expected times follow the machine the test runs on.
        return new SimpleDateFormat("HH:mm").format(new Date(millis));
    }

    private static String text(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    private static View row(SwipeMenuRecycler rv, int position) {
        // Throws if the row is not laid out; rows checks for null before calling this.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the rows show "title|detail|time|badge" (badge empty when hidden), then compares. */
    private static void assertRows(SwipeMenuRecycler rv, String... expected) throws Exception {
        List<String> want = Arrays.asList(expected);
        // On timeout, waitUntil's AssertionError is caught and replaced by an equality assertion,
        // so the failure shows the expected and actual rows instead of "timed out waiting".
        try {
            waitUntil(() -> want.equals(rows(rv)));
        } catch (AssertionError timedOut) {
            assertEquals(want, rows(rv));
        }
    }

    /** What each row shows as the window laid the list out ("?" for a row not shown). */
    private static List<String> rows(SwipeMenuRecycler rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // A row outside the laid-out window has no view holder; "?" marks it instead of
            // throwing.
            if (rv.findViewHolderForAdapterPosition(i) == null) {
                out.add("?");
                continue;
            }
            View row = row(rv, i);
            TextView badge = row.findViewById(R.id.chat_point);
            out.add(show(row, R.id.tv_title) + "|" + show(row, R.id.tv_detail) + "|" + show(row, R.id.tv_time)
                    + "|" + (badge.getVisibility() == View.VISIBLE ? badge.getText() : ""));
        }
        return out;
    }

    private static String show(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts the server keeps between the pharmacy's chat user and peer, oldest first. */
    private List<String> serverTexts(String peer) {
        List<String> out = new ArrayList<>();
        // The state's monitor is held while iterating, so the loop does not run alongside server
        // code that locks the same object.
        synchronized (server.state()) {
            for (State.ChatMessage m : server.state().messages) {
                // && binds tighter than ||, so this keeps messages in either direction between ME
                // and peer.
                if (m.from.equals(peer) && m.to.equals(ME) || m.from.equals(ME) && m.to.equals(peer)) out.add(m.text);
            }
        }
        return out;
    }
}
