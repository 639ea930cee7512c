/*
 * Lazily created singleton that pages through the help centre or system message list. The type
 * argument picks which of the two lists is read, and the page number travels with it in one
 * CIdParams.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.params.CIdParams;
import com.common.retrofit.entity.result.HelpBean;
import com.common.retrofit.service.SysService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Handles help centre and system message lists under "help/" through SysService.
 */
public class HelpMethods extends BaseMethods {

    /**
     * volatile, so the double-checked creation in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile HelpMethods m_ins = null;

    public static HelpMethods getInstance() {
        if (m_ins == null) {
            synchronized (HelpMethods.class) {
                if (m_ins == null)
                    m_ins = new HelpMethods();
            }
        }
        return m_ins;
    }

    @Override
    protected String getHttpUrl() {
        return "help/";
    }

    private SysService initService() {
        return getRetrofit().create(SysService.class);
    }

    /**
     * 获取帮助或系统消息
     *
     * @param type 0 = 帮助中心, 1 = 系统消息
     * @param pageNo 页码
     */
    public void findAll(Subscriber<List<HelpBean>> subscriber, int type, int pageNo) {
        // Sent without a BaseParams wrapper, so type and pageNo go straight into CIdParams; for
        // example, type 1 with page 2 asks for the second page of system messages.
        Observable observable = initService().findAll(new CIdParams(type, pageNo));
        toSubscribe(observable, subscriber);
    }
}
