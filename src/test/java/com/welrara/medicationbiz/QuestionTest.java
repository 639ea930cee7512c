/*
 * Robolectric tests cover the Q&A screen opened from drawer entry 4: its four tabs, question
 * search with hot keywords and paged results, and the encyclopedia category tree. tab finds a tab
 * by its title text, checks that the pager moved to the expected index, and waits until that tab's
 * list holds the expected number of rows. text(RecyclerView, int, int) lays the list out in a
 * short window, scrolls to the row and lays it out again, so that rows far below the top also have
 * view holders. All of this reads from a stub server whose state a test can add to.
 */
package com.welrara.medicationbiz;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.adapter.BaseFragmentAdapter;
import com.common.widget.linearlayout.flowlayout.TagFlowLayout;
import com.welrara.medicationbiz.common.search.SearchQuestionActivity;
import com.welrara.medicationbiz.question.QuestionActivity;
import com.welrara.medicationbiz.question.QuestionListActivity;
import com.welrara.medicationbiz.question.WikiListActivity;

import org.junit.Test;

import stubserver.State;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four Q&A tabs, question search with hot keywords, and the encyclopedia tree. */
public class QuestionTest extends AppTestBase {

    @Test
    public void theFourTabsListWhatTheServerHolds() throws Exception {
        QuestionActivity qa = openFromDrawer(PHARMACY, 4, QuestionActivity.class);
        RecyclerView asks = tab(qa, "有问必答", 0, 4);
        assertEquals("孩子发烧38度怎么办？", text(asks, 0, R.id.tv_title));
        assertEquals("刘芳", text(asks, 0, R.id.tv_name));
        assertEquals("1条回复", text(asks, 1, R.id.tv_count));
        RecyclerView news = tab(qa, "健康经验", 1, 5);
        assertEquals("糖尿病饮食指南", text(news, 0, R.id.tv_title));
        RecyclerView wiki = tab(qa, "健康百科", 2, 4);
        assertEquals("内科", text(wiki, 0, R.id.tv_title));
        assertEquals("感冒、高血压、糖尿病", text(wiki, 0, R.id.tv_detail));
        // only the logged-in pharmacist's two results, not the other account's
        RecyclerView exams = tab(qa, "药师培训", 3, 2);
        assertEquals("药事管理与法规", text(exams, 0, R.id.tv_title));
        // The detail line reads 20 questions with 16 answered correctly, and the count line shows
        // 16/20 as 80%.
        assertEquals("共20题  答对16题", text(exams, 0, R.id.tv_detail));
        assertEquals("正确率80%", text(exams, 0, R.id.tv_count));
    }

    @Test
    public void aHotKeywordListsItsQuestionsTenToAPage() throws Exception {
        // Eleven questions containing 感冒 are added. Together with the one the server already
        // holds, the keyword matches 12 questions.
        for (int i = 0; i < 11; i++) {
            State.Question q = new State.Question();
            q.title = "感冒第" + i + "问";
            q.text = "";
            q.name = "王";
            // Each added question is created one millisecond after the one before, so question i =
            // 10 is the newest.
            q.created = 1800000000000L + i;
            server.state().questions.add(q);
        }
        SearchQuestionActivity search = openSearch();
        waitUntil(() -> search.findViewById(R.id.ll_hotdata).getVisibility() == View.VISIBLE);
        TagFlowLayout tags = search.findViewById(R.id.tf_items);
        // The flow layout holds one tag for each hot keyword the server returns.
        assertEquals(server.state().hotKeywords.size(), tags.getChildCount());
        assertEquals("感冒", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();

        QuestionListActivity list = next(search, QuestionListActivity.class);
        assertEquals("感冒", list.getIntent().getStringExtra(QuestionListActivity.KEYNAME));
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        // The newest question, 感冒第10问, comes first on the first page of ten.
        assertEquals("感冒第10问", text(rv, 0, R.id.tv_title));
        // Scrolling far past the end asks for the next page, which brings the remaining 2 rows and
        // makes 12 in all.
        rv.scrollBy(0, 100000);
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        // Row 11 is the question the server held before the test added its own.
        assertEquals("感冒了吃什么药好？", text(rv, 11, R.id.tv_title));
    }

    @Test
    public void aTypedSearchMustNotBeEmpty() throws Exception {
        SearchQuestionActivity search = openSearch();
        click(search, R.id.iv_search);
        assertEquals("请输入搜索内容", toast());
        // An empty search shows a toast and starts no activity.
        assertNull(shadowOf(search).getNextStartedActivity());

        type(search, R.id.sh, "高血压");
        click(search, R.id.iv_search);
        QuestionListActivity list = next(search, QuestionListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("高血压需要终身服药吗？", text(rv, 0, R.id.tv_title));
    }

    @Test
    public void anEncyclopediaRowOpensItsCategoryTree() throws Exception {
        QuestionActivity qa = openFromDrawer(PHARMACY, 4, QuestionActivity.class);
        RecyclerView top = tab(qa, "健康百科", 2, 4);
        assertEquals("内科", text(top, 0, R.id.tv_title));
        top.findViewHolderForAdapterPosition(0).itemView.performClick();

        WikiListActivity wiki = next(qa, WikiListActivity.class);
        assertEquals("内科", ((TextView) wiki.findViewById(R.id.tv_texttitle)).getText().toString());
        RecyclerView tree = wiki.findViewById(R.id.recyclerview);
        // The adapter can still be null before the tree data arrives, so it is checked before its
        // count.
        waitUntil(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 3);
        assertEquals("感冒", text(tree, 0, R.id.tv_title));
        assertEquals("糖尿病", text(tree, 2, R.id.tv_title));
        // Tapping 感冒 expands it and inserts its one child 流行性感冒 below it, so 3 rows become 4.
        tree.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(4, tree.getAdapter().getItemCount());
        assertEquals("流行性感冒", text(tree, 1, R.id.tv_title));
        // Tapping the same node again collapses it back to 3 rows.
        tree.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(3, tree.getAdapter().getItemCount());
    }

    /** Opens 寻医问药 and taps its search bar. */
    private SearchQuestionActivity openSearch() throws Exception {
        QuestionActivity qa = openFromDrawer(PHARMACY, 4, QuestionActivity.class);
        click(qa, R.id.search);
        return next(qa, SearchQuestionActivity.class);
    }

    /** Taps the tab titled {@code title} and returns its list once it holds {@code rows} rows. */
    private static RecyclerView tab(QuestionActivity qa, String title, int index, int rows) throws Exception {
        // The tab is found by its visible title rather than its position, and the pager index
        // check then ties that title to its page.
        assertTrue(find(qa.findViewById(R.id.tab_indicator), title).performClick());
        ViewPager pager = qa.findViewById(R.id.viewpager);
        assertEquals(index, pager.getCurrentItem());
        RecyclerView rv = ((BaseFragmentAdapter) pager.getAdapter()).getItem(index).getView()
                .findViewById(R.id.recyclerview);
        // Rows arrive after the server answers, so the count is waited on rather than read once.
        waitUntil(() -> rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    /** The text of view {@code id} in row {@code pos}, after laying the list out in a short window. */
    private static String text(RecyclerView rv, int pos, int id) {
        // The first layout gives the list a size. scrollToPosition only takes effect at the next
        // layout, so a second measure and layout are needed before the holder for pos exists.
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(600, EXACTLY));
        rv.layout(0, 0, 1080, 600);
        rv.scrollToPosition(pos);
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(600, EXACTLY));
        rv.layout(0, 0, 1080, 600);
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        // The search is depth first, returns the first match and gives null when no view matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
