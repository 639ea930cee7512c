package com.welrara.medicationbiz.question;

import android.view.View;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.mvp.BaseMvpFragment;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.result.ClassifyBean;
import com.common.retrofit.methods.ClassifyMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.utils.EmptyUtils;
import com.common.utils.SizeUtils;
import com.common.widget.DividerDecoration.MarginDecoration;
import com.common.widget.recyclerview.refresh.recycleview.XRecyclerView;
import com.welrara.medicationbiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康百科: the top of the encyclopedia category tree (id 0). The call is not paged, so the list
 * only refreshes; a row opens WikiListActivity for its category.
 */
public class BaiKeListFragment extends BaseMvpFragment {

    /**
     * Parent id of the top-level categories.
     */
    private static final int ROOT_ID = 0;

    private XRecyclerView recyclerView;
    private ClassifyListAdapter adapter;
    private ArrayList<ClassifyBean> bean = new ArrayList<>();

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bai_ke_list;
    }

    @Override
    protected void onViewCreated(View rootView) {
        statusLoading();
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
    }

    @Override
    protected void doLogicFunc() {
        setRecyclerView();
        goToHttpReq();
    }

    private void setRecyclerView() {
        adapter = new ClassifyListAdapter(context, bean);
        IRecyclerViewHelper.init().setRecycleLineLayout(context, 1, recyclerView);
        recyclerView.addItemDecoration(new MarginDecoration(1, (int) SizeUtils.dp2px(context, 1)));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The whole first level comes in one answer: there is nothing to load more.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                goToHttpReq();
            }

            @Override
            public void onLoadMore() {
                recyclerView.loadMoreComplete();
                recyclerView.setNoMore(true);
            }
        });
    }

    private void goToHttpReq() {
        CommonSubscriber<List<ClassifyBean>> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object o) {
                List<ClassifyBean> beanList = (List<ClassifyBean>) o;
                recyclerView.refreshComplete();
                adapter.clear();
                if (EmptyUtils.isNotEmpty(beanList)) {
                    adapter.addAll(beanList);
                    statusContent();
                } else {
                    statusEmpty();
                }
            }

            @Override
            public void onError(String msg, int code) {
                recyclerView.refreshComplete();
                dismissProgressDialog();
                statusError();
                showToastMsg(msg);
            }
        });
        ClassifyMethods.getInstance().findDeepById(subscriber, ROOT_ID);
        rxManager.add(subscriber);
    }
}
