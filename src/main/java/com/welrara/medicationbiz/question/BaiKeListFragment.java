package com.welrara.medicationbiz.question;

import com.common.retrofit.entity.result.ClassifyBean;
import com.common.retrofit.methods.ClassifyMethods;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;

import java.util.List;

import rx.Subscriber;

/**
 * 健康百科: the top of the encyclopedia category tree (id 0), in one answer; a row opens
 * WikiListActivity for its category.
 */
public class BaiKeListFragment extends QuestionTabFragment<ClassifyBean> {

    @Override
    protected CommonAdapter<ClassifyBean> createAdapter(List<ClassifyBean> data) {
        return new ClassifyListAdapter(context, data);
    }

    @Override
    protected void request(Subscriber<List<ClassifyBean>> subscriber, int page) {
        ClassifyMethods.getInstance().findDeepById(subscriber, 0);
    }

    @Override
    protected boolean isPaged() {
        return false;
    }
}
