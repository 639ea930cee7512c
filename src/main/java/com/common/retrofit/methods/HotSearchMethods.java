/*
 * Lazily created singleton that fetches the hot search keywords through LocationService. The
 * request has no input, so an empty-string BaseParams body is sent.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.params.BaseParams;
import com.common.retrofit.entity.result.QuestionSearchResult;
import com.common.retrofit.service.LocationService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Fetches hot search keywords under "hotSearch/" through LocationService.
 */
public class HotSearchMethods extends BaseMethods {

    /**
     * volatile, so the double-checked creation in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile HotSearchMethods m_ins = null;

    public static HotSearchMethods getInstance() {
        if (m_ins == null) {
            synchronized (HotSearchMethods.class) {
                if (m_ins == null)
                    m_ins = new HotSearchMethods();
            }
        }
        return m_ins;
    }

    @Override
    protected String getHttpUrl() {
        return "hotSearch/";
    }

    /**
     * Creates a new LocationService proxy on every call.
     */
    private LocationService initService() {
        return getRetrofit().create(LocationService.class);
    }

    /**
     * 获取热门关键词. The body carries no data: {"data": ""}.
     */
    public void find(Subscriber<List<QuestionSearchResult>> subscriber) {
        // The empty string fills the data slot of the wrapper; each keyword comes back as a
        // QuestionSearchResult.
        Observable observable = initService().find(new BaseParams<String>(""));
        toSubscribe(observable, subscriber);
    }
}
