package com.welrara.medicationbiz.question;

import android.view.View;

import com.common.adapter.helper.IRecyclerViewHelper;
import com.common.mvp.BaseMvpFragment;
import com.common.mvp.BasePresenter;
import com.common.retrofit.entity.result.ExamStaticsBean;
import com.common.retrofit.methods.ExamRecordMethods;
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
 * 药师培训: the pharmacist-training statistics per exam type (type id 0 = all types). The call
 * is not paged, so the list only refreshes.
 */
public class ExaminateListFragment extends BaseMvpFragment {

    /**
     * Exam type id sent with rightResult; 0 asks for every type.
     */
    private static final int ALL_TYPE_ID = 0;

    private XRecyclerView recyclerView;
    private ExamStaticsListAdapter adapter;
    private ArrayList<ExamStaticsBean> bean = new ArrayList<>();

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected BasePresenter createPresenterInstance() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_examinate_list;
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
        adapter = new ExamStaticsListAdapter(context, bean);
        IRecyclerViewHelper.init().setRecycleLineLayout(context, 1, recyclerView);
        recyclerView.addItemDecoration(new MarginDecoration(1, (int) SizeUtils.dp2px(context, 1)));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // All types come in one answer: there is nothing to load more.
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
        CommonSubscriber<List<ExamStaticsBean>> subscriber = new CommonSubscriber<>(new SubscriberListener() {
            @Override
            public void onNext(Object o) {
                List<ExamStaticsBean> beanList = (List<ExamStaticsBean>) o;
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
        ExamRecordMethods.getInstance().rightResult(subscriber, ALL_TYPE_ID);
        rxManager.add(subscriber);
    }
}
