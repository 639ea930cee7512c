/*
 * Shows one classification and the tree beneath it as an expandable list. Callers start it with
 * startAction, which puts the id and title in the intent. setNavigation reads them back; the title
 * fills the bar and the header text, and the id drives ClassifyMethods.findDeepById. Each
 * top-level ClassifyBean in the response is wrapped in a OneItem and handed to a TreeRVAdapter,
 * which the recycler view then shows.
 */
package com.welrara.medicationbiz.question;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.mvp.BaseMvpActivity;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.result.ClassifyBean;
import com.common.retrofit.methods.ClassifyMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.EmptyUtils;
import com.common.utils.StringUtils;
import com.common.widget.recyclerview.expandlist.adpater.TreeRVAdapter;
import com.common.widget.recyclerview.expandlist.adpater.TreeRecyclerViewType;
import com.common.widget.recyclerview.refresh.adapter.AnimationType;
import com.welrara.medicationbiz.R;
import com.welrara.medicationbiz.question.wiki.OneItem;

import java.util.ArrayList;
import java.util.List;

public class WikiListActivity extends BaseMvpActivity {
    /**
     * Intent keys shared by startAction and setNavigation; both must use these same constants.
     */
    private static final String ID = "ID";
    private static final String TITLE = "TITLE";

    private String title;
    private int id;
    private TreeRVAdapter adapter;
    private RecyclerView recyclerView;
    private TextView tvTitle;

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }


    public static void startAction(Context activity, int id, String title) {
        Intent intent = new Intent(activity, WikiListActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void setNavigation() {
        title = getIntent().getStringExtra(TITLE);
        // A missing id reads as 0 and is still sent in the request.
        id = getIntent().getIntExtra(ID, 0);
        setNavigationBack(StringUtils.nullToStr(title));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wiki_list;
    }

    @Override
    protected void onViewCreated() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        tvTitle = (TextView) findViewById(R.id.tv_texttitle);
    }

    @Override
    protected void doLogicFunc() {
        tvTitle.setText(StringUtils.nullToStr(title));
        setRecyclerView();
        // The list is laid out before data arrives; its adapter is only set once the response
        // comes back.
        getClassifyData();
    }

    private void setRecyclerView() {
        IRecyclerViewHelper.init().setRecycleLineLayout(context,LinearLayoutManager.VERTICAL,recyclerView);
        recyclerView.setHasFixedSize(true);
    }


    public void getClassifyData() {
        CommonSubscriber<List<ClassifyBean>> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object response) {
                List<ClassifyBean> responseList = (List<ClassifyBean>) response;

                // A null or empty result leaves the recycler view as it was; a non-empty one
                // replaces any earlier adapter with a newly built one.
                if (EmptyUtils.isNotEmpty(responseList)) {
                    ArrayList<OneItem> treeItems = new ArrayList<>();
                    for (ClassifyBean bean : responseList) {
                        // Only the top-level beans are wrapped here, each with the context;
                        // expanding into children is left to OneItem and the tree adapter.
                        treeItems.add(new OneItem(bean, context));
                    }
                    adapter = new TreeRVAdapter<>(context,
                            treeItems, TreeRecyclerViewType.SHOW_DEFUTAL);
                    adapter.setItemAnimation(AnimationType.ALPHA);
                    recyclerView.setAdapter(adapter);

                }
            }

            // An error shows its message and the list stays as it was.
            @Override
            public void onError(String msg, int code) {
                showToastMsg(msg);
            }
        });
        ClassifyMethods.getInstance().findDeepById(subscriber, id);
        rxManager.add(subscriber);
    }

}
