/*
 * User search screen: it puts a search bar in the navigation bar and clears its hint, and has no
 * presenter or views of its own. getHotList requests the hot search list but does nothing with a
 * non-empty result or an error. getSearchType checks the box and opens the question list with the
 * input as the "KEYNAME" extra. Both need sh, which only setNavigation assigns.
 */
package com.welrara.medicationbiz.common.search;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.result.QuestionSearchResult;
import com.common.retrofit.methods.HotSearchMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.EmptyUtils;
import com.common.widget.editview.DeleteEditText;
import com.welrara.medicationbiz.R;
import com.welrara.medicationbiz.question.QuestionListActivity;

import java.util.List;

/**
 * 搜索
 */

public class SearchUserActivity extends BaseMvpActivity {

    private DeleteEditText sh;
    private ImageView ivSearch;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_user;
    }


    @Override
    protected void setNavigation() {
        // Inflated without a parent and attached only through setCenterView; sh and ivSearch are
        // the only references kept to its views.
        View view = LayoutInflater.from(context).inflate(R.layout.base_search_view, null);
        sh = (DeleteEditText) view.findViewById(R.id.sh);
        ivSearch = (ImageView) view.findViewById(R.id.iv_search);
        getNavigationBar().setCenterView(view);
        setNavigationBack();
    }

    @Override
    protected void onViewCreated() {
    }

    @Override
    protected void doLogicFunc() {
        // Relies on setNavigation having set sh; if it were called first, this would throw a
        // NullPointerException.
        sh.setHint("");
    }

    private void getHotList() {
        // The result is cast and checked for emptiness, but neither branch changes the screen, so
        // the request has no visible effect.
        CommonSubscriber<List<QuestionSearchResult>> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object o) {
                List<QuestionSearchResult> result = (List<QuestionSearchResult>) o;
                if (EmptyUtils.isNotEmpty(result)) {

                }
            }

            @Override
            public void onError(String msg, int code) {
            }
        });
        HotSearchMethods.getInstance().find(subscriber);
        rxManager.add(subscriber);
    }


    /**
     * 搜索
     */
    private void getSearchType(String input) {
        // Shows a prompt and stops when the box is empty, even if input is non-empty, because only
        // the box text is checked.
        if (EmptyUtils.isEmpty(getEditTextStr(sh))) {
            showToastMsg("请输入搜索内容");
            return;
        }
        Intent intent = new Intent(context, QuestionListActivity.class);
        intent.putExtra("KEYNAME", input);
        context.startActivity(intent);
    }


}
