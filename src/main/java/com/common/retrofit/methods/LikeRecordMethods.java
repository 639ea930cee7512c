/*
 * Records a like for a news item through a UserService proxy. It uses the same lazy singleton and
 * toSubscribe path as the other request classes here.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.params.BaseParams;
import com.common.retrofit.entity.params.ZanParams;
import com.common.retrofit.service.UserService;

import rx.Observable;
import rx.Subscriber;

public class LikeRecordMethods extends BaseMethods {
    private static volatile LikeRecordMethods m_ins = null;

    @Override
    protected String getHttpUrl() {
        return "likeRecord/";
    }

    /**
     * Double-checked creation: once m_ins is set, callers skip the lock and get the same instance.
     */
    public static LikeRecordMethods getInstance() {
        if (m_ins == null) {
            synchronized (LikeRecordMethods.class) {
                if (m_ins == null) {
                    m_ins = new LikeRecordMethods();
                }
            }
        }
        return m_ins;
    }

    private UserService initService() {
        return getRetrofit().create(UserService.class);
    }

    /**
     * 点赞
     *
     * @param subscriber
     * @param newsId     资讯ID
     * @param ziType     点赞类型
     */
    public void save(Subscriber<String> subscriber, String newsId, int ziType) {
        // newsId is a String here, unlike the int newsId in NewsMethods.findByNewsId. The fixed
        // "1" sits between the ID and ziType in ZanParams, and BaseParams gets no page number.
        Observable observable = initService().save(new BaseParams<ZanParams>(new ZanParams(newsId, "1", ziType)));
        toSubscribe(observable, subscriber);
    }

}
