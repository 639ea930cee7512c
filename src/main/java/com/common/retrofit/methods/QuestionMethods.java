/*
 * Covers consultation questions: public and own lists, replies, detail, submitting a question and
 * title search. Each method wraps its payload in BaseParams, adding the page as a string for list
 * calls. It then builds a QuestionService proxy from the inherited Retrofit instance and passes
 * the Observable with the Subscriber to toSubscribe. askList and myAskList send the same payload
 * shape to different endpoints, and myAskList always sends type "1".
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.params.BaseParams;
import com.common.retrofit.entity.params.CreateQuestionParams;
import com.common.retrofit.entity.params.QuestionIdParams;
import com.common.retrofit.entity.params.SearchKeyParams;
import com.common.retrofit.entity.params.TypeParams;
import com.common.retrofit.entity.result.AnswerBean;
import com.common.retrofit.entity.result.QuestionCommentBean;
import com.common.retrofit.entity.result.QuestionDetailBean;
import com.common.retrofit.service.QuestionService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class QuestionMethods extends BaseMethods {
    private static volatile QuestionMethods m_ins = null;

    @Override
    protected String getHttpUrl() {
        return "questions/";
    }

    /**
     * Only the first caller that finds m_ins null under the lock creates the instance; everyone
     * else reuses it.
     */
    public static QuestionMethods getInstance() {
        if (m_ins == null) {
            synchronized (QuestionMethods.class) {
                if (m_ins == null) {
                    m_ins = new QuestionMethods();
                }
            }
        }
        return m_ins;
    }

    private QuestionService initService() {
        return getRetrofit().create(QuestionService.class);
    }

    /**
     * 获取问诊列表
     *
     * @param type        问诊类型
     * @param currentPage 当前页
     */
    public void askList(Subscriber<List<AnswerBean>> subscriber, int type, int currentPage) {
        // The int type becomes a string, so type 2 on page 3 sends TypeParams("2") with page "3".
        Observable observable = initService().askList(new BaseParams<TypeParams>(new TypeParams(type + ""), currentPage + ""));
        toSubscribe(observable, subscriber);

    }

    /**
     * 获取我的问诊列表
     *
     * @param currentPage 当前页
     */
    public void myAskList(Subscriber<List<AnswerBean>> subscriber, int currentPage) {
        // Fixes the type to "1" whatever the caller wants; only the page varies, and no user ID is
        // sent by this method.
        Observable observable = initService().myAskList(new BaseParams<TypeParams>(new TypeParams("1"), currentPage + ""));
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取问题回复列表
     *
     * @param id            问题ID
     * @param currentPageNo 当前页
     */
    public void askCommentAndAnswer(Subscriber<List<QuestionCommentBean>> subscriber, int id, int currentPageNo) {
        // Sends QuestionIdParams(id, "1") with the page string; askDetail sends the same payload
        // with no page.
        Observable observable = initService().askCommentAndAnswer(new BaseParams<QuestionIdParams>(new QuestionIdParams(id, "1"), currentPageNo + ""));
        toSubscribe(observable, subscriber);

    }

    /**
     * 获取问题详情
     *
     * @param id 问题ID
     */
    public void askDetail(Subscriber<QuestionDetailBean> subscriber, int id) {
        Observable observable = initService().askDetail(new BaseParams<QuestionIdParams>(new QuestionIdParams(id, "1")));
        toSubscribe(observable, subscriber);
    }

    /**
     * 提交问诊
     *
     * @param params 问诊内容
     */
    public void ask(Subscriber<String> subscriber, CreateQuestionParams params) {
        // The caller's CreateQuestionParams is wrapped without a page number, and nothing in it is
        // filled in or checked here.
        Observable observable = initService().ask(new BaseParams<CreateQuestionParams>(params));
        toSubscribe(observable, subscriber);
    }
    /**
     * 按标题搜索问诊
     *
     * @param keyword 关键词
     * @param page    页数
     */
    public void searchAsk(Subscriber<List<AnswerBean>> subscriber, String keyword, int page) {
        // keyword is sent as given, so an empty keyword is not filtered out here; page 1 is sent
        // as "1".
        Observable observable = initService().searchAsk(new BaseParams<SearchKeyParams>(new SearchKeyParams(keyword),  page + ""));
        toSubscribe(observable, subscriber);
    }

}
