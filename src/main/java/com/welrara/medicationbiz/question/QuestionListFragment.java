package com.welrara.medicationbiz.question;

import com.common.retrofit.entity.result.AnswerBean;
import com.common.retrofit.methods.QuestionMethods;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;

import java.util.List;

import rx.Subscriber;

/**
 * 有问必答: the question list of QuestionActivity's first tab (askList with type 1), 10 to a page.
 */
public class QuestionListFragment extends QuestionTabFragment<AnswerBean> {

    @Override
    protected CommonAdapter<AnswerBean> createAdapter(List<AnswerBean> data) {
        return new AnswerListAdapter(context, data);
    }

    @Override
    protected void request(Subscriber<List<AnswerBean>> subscriber, int page) {
        QuestionMethods.getInstance().askList(subscriber, 1, page);
    }
}
