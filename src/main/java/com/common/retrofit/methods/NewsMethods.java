/*
 * Pages through news lists and loads one news item, via a QuestionService proxy built from the
 * inherited Retrofit instance. Page numbers become strings and are passed as the second BaseParams
 * argument, or as the only one when there is no payload. Each Observable goes with the caller's
 * Subscriber to toSubscribe.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.params.BaseParams;
import com.common.retrofit.entity.params.ClassifyIdParams;
import com.common.retrofit.entity.params.NewsIdParams;
import com.common.retrofit.entity.result.InformationBean;
import com.common.retrofit.service.QuestionService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class NewsMethods extends BaseMethods {
    private static volatile NewsMethods m_ins = null;

    @Override
    protected String getHttpUrl() {
        return "news/";
    }

    /**
     * The instance is built once under the class lock; later calls read the volatile field only.
     */
    public static NewsMethods getInstance() {
        if (m_ins == null) {
            synchronized (NewsMethods.class) {
                if (m_ins == null) {
                    m_ins = new NewsMethods();
                }
            }
        }
        return m_ins;
    }

    private QuestionService initService() {
        return getRetrofit().create(QuestionService.class);
    }

    /**
     * 根据分类ID获取资讯列表
     *
     * @param id            分类ID
     * @param currentPageNo 当前页
     */
    public void findByClassifyId(Subscriber<List<InformationBean>> subscriber, int id, int currentPageNo) {
        // For id 7 and page 2, the request holds ClassifyIdParams(7, "1") with the page string
        // "2".
        Observable observable = initService().findByClassifyId(new BaseParams<ClassifyIdParams>(new ClassifyIdParams(id, "1"), "" + currentPageNo));
        toSubscribe(observable, subscriber);


    }

    /**
     * 获取综合资讯列表
     *
     * @param currentPageNo 当前页
     */
    public void findUnite(Subscriber<List<InformationBean>> subscriber, int currentPageNo) {
        // Uses the page-only BaseParams constructor, so no classification ID is sent.
        Observable observable = initService().findUnite(new BaseParams<>("" + currentPageNo));
        toSubscribe(observable, subscriber);
    }

    /**
     * 根据资讯ID获取资讯详情
     *
     * @param newsId 资讯ID
     */
    public void findByNewsId(Subscriber<InformationBean> subscriber, int newsId) {
        // Sends the fixed string "0" in NewsIdParams where the other calls in this file use "1",
        // and no page number.
        Observable observable = initService().findByNewsId(new BaseParams<>(new NewsIdParams(newsId, "0")));
        toSubscribe(observable, subscriber);

    }

}
