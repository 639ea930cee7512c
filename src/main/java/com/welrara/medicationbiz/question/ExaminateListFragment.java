/*
 * Plugs exam statistics into QuestionTabFragment's shared list: the base class builds the list and
 * calls request on first load and on pull-to-refresh. isPaged returns false, so load-more is off.
 */
package com.welrara.medicationbiz.question;

import com.common.retrofit.entity.result.ExamStaticsBean;
import com.common.retrofit.methods.ExamRecordMethods;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;

import java.util.List;

import rx.Subscriber;

/**
 * 药师培训: the pharmacist-training statistics of every exam type (type id 0), in one answer.
 */
public class ExaminateListFragment extends QuestionTabFragment<ExamStaticsBean> {

    @Override
    protected CommonAdapter<ExamStaticsBean> createAdapter(List<ExamStaticsBean> data) {
        return new ExamStaticsListAdapter(context, data);
    }

    @Override
    protected void request(Subscriber<List<ExamStaticsBean>> subscriber, int page) {
        // The page argument is not sent, so every refresh asks for the same full result.
        ExamRecordMethods.getInstance().rightResult(subscriber, 0);
    }

    @Override
    protected boolean isPaged() {
        return false;
    }
}
