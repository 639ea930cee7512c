/*
 * Fills QuestionTabFragment's paged list with news items. The base class passes in its current
 * page, starting at 1; this class forwards it to findUnite and renders rows with
 * InformationListAdapter.
 */
package com.welrara.medicationbiz.question;

import com.common.retrofit.entity.result.InformationBean;
import com.common.retrofit.methods.NewsMethods;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;

import java.util.List;

import rx.Subscriber;

/**
 * 健康经验: the combined news list of QuestionActivity's second tab, 10 to a page.
 */
public class ExpericenceListFragment extends QuestionTabFragment<InformationBean> {

    @Override
    protected CommonAdapter<InformationBean> createAdapter(List<InformationBean> data) {
        return new InformationListAdapter(context, data);
    }

    @Override
    protected void request(Subscriber<List<InformationBean>> subscriber, int page) {
        // isPaged keeps its default of true, so load-more is on and page grows by one on each
        // load.
        NewsMethods.getInstance().findUnite(subscriber, page);
    }
}
