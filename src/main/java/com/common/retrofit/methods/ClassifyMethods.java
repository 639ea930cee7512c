/*
 * Lazily created singleton that fetches category trees. findByType reads one level below a parent,
 * while findDeepById returns a category together with its nested children. Each call wraps its
 * parameters in BaseParams and hands the Observable to toSubscribe.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.params.BaseParams;
import com.common.retrofit.entity.params.ClassifyIdParams;
import com.common.retrofit.entity.params.ClassifyTypeParams;
import com.common.retrofit.entity.result.ClassifyBean;
import com.common.retrofit.service.QuestionService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Fetches categories under "classify/" through QuestionService.
 */
public class ClassifyMethods extends BaseMethods {

    /**
     * volatile, so the double-checked creation in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile ClassifyMethods m_ins = null;

    public static ClassifyMethods getInstance() {
        if (m_ins == null) {
            synchronized (ClassifyMethods.class) {
                if (m_ins == null)
                    m_ins = new ClassifyMethods();
            }
        }
        return m_ins;
    }

    @Override
    protected String getHttpUrl() {
        return "classify/";
    }

    /**
     * Creates a new QuestionService proxy on every call.
     */
    private QuestionService initService() {
        return getRetrofit().create(QuestionService.class);
    }

    /**
     * 按类型获取分类
     *
     * @param type 分类类型
     * @param id   父分类ID, 0 = 第一级
     */
    public void findByType(Subscriber<List<ClassifyBean>> subscriber, String type, int id) {
        // With id 0 this lists the first level; passing a returned classifyId instead lists that
        // category's children.
        Observable observable = initService().findByType(new BaseParams<ClassifyTypeParams>(new ClassifyTypeParams(type, id)));
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取分类及其全部子分类
     *
     * @param id 分类ID
     */
    public void findDeepById(Subscriber<List<ClassifyBean>> subscriber, int id) {
        // The second ClassifyIdParams argument is always "1" here; subcategories come back nested
        // in each bean's children.
        Observable observable = initService().findDeepById(new BaseParams<ClassifyIdParams>(new ClassifyIdParams(id, "1")));
        toSubscribe(observable, subscriber);
    }
}
