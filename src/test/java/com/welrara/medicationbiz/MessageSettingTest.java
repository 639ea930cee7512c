/*
 * Tests for the message list, help centre, message detail, feedback and version row in system
 * settings. The expected lists come from the stub server's help entries filtered by type: the
 * drawer's system messages show type 1, and the help centre reached from settings shows type 0.
 * The same settings screen is opened from drawer item 6 for the PHARMACY account and item 2 for
 * OTHER. Helpers collect text from views, read row titles after a tall layout, and copy an
 * account's feedback while holding the state's lock.
 */
package com.welrara.medicationbiz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.mvp.BaseMvpActivity;
import com.common.retrofit.entity.result.HelpBean;
import com.common.widget.itemview.BaseItemLayout;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;
import com.welrara.medicationbiz.mine.FeedBackActivity;
import com.welrara.medicationbiz.mine.SystemSettingActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** System messages, the help centre, message detail, feedback and the version. */
public class MessageSettingTest extends AppTestBase {

    /**
     * The list is titled as system messages and shows every type-1 entry.
     */
    @Test
    public void drawerSystemMessagesListsTheTypeOneEntries() throws Exception {
        MessageListActivity list = openFromDrawer(PHARMACY, 5, MessageListActivity.class);
        assertTrue(title(list).endsWith("系统消息"));
        assertEquals(titles(1), rowTitles(list));
    }

    /**
     * With 12 more type-1 entries, the first page holds 10, and scrolling to the end loads the
     * rest. The adapter data then equals every type-1 title in server order.
     */
    @Test
    public void scrollingDownLoadsTheNextPageOfMessages() throws Exception {
        for (int i = 1; i <= 12; i++) {
            State.Help h = new State.Help();
            h.type = 1;
            h.title = "通知" + i;
            server.state().helps.add(h);
        }
        MessageListActivity list = openFromDrawer(PHARMACY, 5, MessageListActivity.class);
        XRecyclerView rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 300);
        rv.scrollBy(0, 10000);
        waitUntil(() -> rv.getAdapter().getItemCount() > 10);
        List<String> shown = new ArrayList<>();
        // Titles are read from the adapter's data because a 300-pixel list does not lay out every
        // row.
        for (Object o : ((CommonAdapter<?>) rv.getAdapter()).mData) shown.add(((HelpBean) o).getTitle());
        assertEquals(titles(1), shown);
    }

    /**
     * Row 0 of settings opens the help centre, which lists the type-0 entries.
     */
    @Test
    public void settingsHelpCentreListsTheTypeZeroEntries() throws Exception {
        SystemSettingActivity settings = openFromDrawer(OTHER, 2, SystemSettingActivity.class);
        row(settings, 0).performClick();
        MessageListActivity list = next(settings, MessageListActivity.class);
        assertTrue(title(list).endsWith("帮助中心"));
        assertEquals(titles(0), rowTitles(list));
    }

    /**
     * Tapping row 1 opens the detail with that entry's title and content, matched on the server by
     * type 1 and title.
     */
    @Test
    public void tappingARowShowsItsTitleAndContent() throws Exception {
        MessageListActivity list = openFromDrawer(PHARMACY, 5, MessageListActivity.class);
        // rowTitles also lays the list out, so the holder for position 1 exists below.
        String shown = rowTitles(list).get(1);
        XRecyclerView rv = list.findViewById(R.id.recyclerview);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        MessageDetailActivity detail = next(list, MessageDetailActivity.class);
        State.Help help = null;
        for (State.Help h : server.state().helps) if (h.type == 1 && h.title.equals(shown)) help = h;
        assertEquals(help.title, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(help.content, ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * The character counter shows 8 of 200 for the typed text. Submitting finishes the screen and
     * stores the text under the PHARMACY account.
     */
    @Test
    public void feedbackIsSentAndKeptWithTheAccount() throws Exception {
        SystemSettingActivity settings = openFromDrawer(PHARMACY, 6, SystemSettingActivity.class);
        row(settings, 1).performClick();
        final FeedBackActivity feedback = next(settings, FeedBackActivity.class);
        type(feedback, R.id.ev_notice, "希望增加夜间配送");
        assertEquals("8/200", ((TextView) feedback.findViewById(R.id.tv_count)).getText().toString());
        click(feedback, R.id.btn_submit);
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals(1, feedbacks(PHARMACY).size());
        assertEquals("希望增加夜间配送", feedbacks(PHARMACY).get(0));
    }

    /**
     * Text of spaces alone counts as empty. The screen stays open and the account gets no
     * feedback.
     */
    @Test
    public void emptyFeedbackIsRefusedAndNothingIsSent() throws Exception {
        SystemSettingActivity settings = openFromDrawer(OTHER, 2, SystemSettingActivity.class);
        row(settings, 1).performClick();
        FeedBackActivity feedback = next(settings, FeedBackActivity.class);
        type(feedback, R.id.ev_notice, "   ");
        click(feedback, R.id.btn_submit);
        assertEquals("请输入反馈内容", toast());
        assertFalse(feedback.isFinishing());
        assertTrue(feedbacks(OTHER).isEmpty());
    }

    @Test
    public void versionRowShowsTheVersionNameAndSaysItIsTheLatest() throws Exception {
        SystemSettingActivity settings = openFromDrawer(PHARMACY, 6, SystemSettingActivity.class);
        View version = row(settings, 2);
        // The version label's TextView is followed directly by the one showing "1.0".
        assertTrue(texts(version).contains("版本信息\n1.0\n"));
        version.performClick();
        assertTrue(dialogText().contains("当前为最新版本"));
    }

    private static View row(SystemSettingActivity settings, int index) {
        return ((BaseItemLayout) settings.findViewById(R.id.layout)).getViewList().get(index);
    }

    private static String title(BaseMvpActivity activity) {
        // The navigation bar's TextView texts are joined with newlines, and trim drops the last
        // one.
        return texts(activity.getNavigationBar()).trim();
    }

    private static String texts(View view) {
        // Each TextView adds its text plus "\n"; any other view that is not a group adds nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The titles of the server's entries of that type, in order. */
    private List<String> titles(int type) {
        List<String> out = new ArrayList<>();
        for (State.Help h : server.state().helps) if (h.type == type) out.add(h.title);
        // Failing on an empty result keeps the list comparisons from passing when both sides are
        // empty.
        assertFalse(out.isEmpty());
        return out;
    }

    /** Waits for the list's rows, lays them out and returns the title each row shows. */
    private static List<String> rowTitles(MessageListActivity list) throws Exception {
        final XRecyclerView rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        // At 2000 pixels tall, every row the tests expect is laid out as a child.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.tv_title);
            // Children without tv_title are skipped, so only rows that show a title are counted.
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    private List<String> feedbacks(String phone) {
        synchronized (server.state()) {
            // Copied while holding the state's lock, so the caller gets a snapshot that later
            // changes do not affect.
            return new ArrayList<>(server.state().accountByPhone(phone).feedbacks);
        }
    }
}
