/*
 * Question search screen: a search bar in the navigation bar drives a SearchQuestionView, and a
 * panel of hot keyword tags is loaded from the server. Typing a search or tapping a hot tag both
 * lead to getSearchType, which opens the question list with the keyword as the "KEYNAME" extra.
 * The hot panel starts hidden and is shown only when the request returns a non-empty list.
 * setNavigation must set sh and ivSearch before doLogicFunc uses them.
 */
package com.welrara.medicationbiz.common.search;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.result.QuestionSearchResult;
import com.common.retrofit.methods.HotSearchMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.EmptyUtils;
import com.common.utils.ViewUtils;
import com.common.widget.editview.DeleteEditText;
import com.common.widget.linearlayout.flowlayout.FlowLayout;
import com.common.widget.linearlayout.flowlayout.TagAdapter;
import com.common.widget.linearlayout.flowlayout.TagFlowLayout;
import com.common.widget.searchview.SearchQuestionView;
import com.welrara.medicationbiz.R;
import com.welrara.medicationbiz.question.QuestionListActivity;

import java.util.List;
import java.util.Set;

/**
 * 搜索
 */

public class SearchQuestionActivity extends BaseMvpActivity {

    private SearchQuestionView searchView;
    private DeleteEditText sh;
    private ImageView ivSearch;
    private LinearLayout llHotData;
    /**
     * Tag layout that holds one text view per hot search result, built by the adapter in
     * setHotData.
     */
    private TagFlowLayout hotFlowlayout;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_question;
    }


    @Override
    protected void setNavigation() {
        View view = LayoutInflater.from(context).inflate(R.layout.base_search_view, null);
        sh = (DeleteEditText) view.findViewById(R.id.sh);
        ivSearch = (ImageView) view.findViewById(R.id.iv_search);
        getNavigationBar().setCenterView(view);
        setNavigationBack();
    }

    @Override
    protected void onViewCreated() {
        searchView = (SearchQuestionView) findViewById(R.id.search_layout);
        llHotData = (LinearLayout) findViewById(R.id.ll_hotdata);
        hotFlowlayout = (TagFlowLayout) findViewById(R.id.tf_items);
    }

    @Override
    protected void doLogicFunc() {
        sh.setHint("");
        searchView.setEtSearch(sh);
        searchView.setIvSearch(ivSearch);
        // Hidden before the request so an empty or failed load leaves no blank panel; getHotList
        // shows it again only on data.
        llHotData.setVisibility(View.GONE);
        getHotList();
        //搜索监听
        searchView.setSearchCallback(new SearchQuestionView.SearchCallback() {
            @Override
            public void onSearchAction(String keyword) {
                getSearchType(keyword);
            }
        });
    }

    /**
     * 加载热门搜索数据
     */
    private void setHotData(final List<QuestionSearchResult> list) {
        // Each tag's view is a text view with the item's text. The list is captured as final so
        // the select listener can map a position back to its item.
        hotFlowlayout.setAdapter(new TagAdapter<QuestionSearchResult>(list) {
            @Override
            public View getView(FlowLayout parent, int position, QuestionSearchResult item) {
                return ViewUtils.creatTextView(context, item.getText());
            }
        });
        hotFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // A set that is empty after a tag is deselected starts nothing. Otherwise the
                // first position in the set's array picks the item; its text is put into the box
                // and then searched, so the box shows the keyword that was sent.
                if (EmptyUtils.isNotEmpty(selectPosSet)) {
                    sh.setText(list.get(((Integer) selectPosSet.toArray()[0])).getText());
                    getSearchType(getEditTextStr(sh));
                }
            }
        });
    }

    /**
     * 搜索
     */
    private void getSearchType(String input) {
        // The empty check reads the box, while the extra carries the input argument. Both callers
        // put the same text in each, since the hot-tag path fills the box before calling.
        if (EmptyUtils.isEmpty(getEditTextStr(sh))) {
            showToastMsg("请输入搜索内容");
            return;
        }
        Intent intent = new Intent(context, QuestionListActivity.class);
        intent.putExtra("KEYNAME", input);
        context.startActivity(intent);
    }

    /**
     * 获取热门关键字查询数据列表
     */
    private void getHotList() {
        // The listener casts the untyped result back to the list type; a null or empty list hides
        // the panel, just as an error does.
        CommonSubscriber<List<QuestionSearchResult>> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object o) {
                List<QuestionSearchResult> result = (List<QuestionSearchResult>) o;
                if (EmptyUtils.isNotEmpty(result)) {
                    setHotData(result);
                    llHotData.setVisibility(View.VISIBLE);
                } else {
                    llHotData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg, int code) {
                llHotData.setVisibility(View.GONE);
            }
        });
        HotSearchMethods.getInstance().find(subscriber);
        // The subscriber is registered with rxManager after the request starts.
        rxManager.add(subscriber);
    }


}
