/*
 * Reads, saves and deletes chat message records through a SysService proxy. Only
 * getDruggistMessageRecord reads DataCenter, taking the current Ease user name as the sender side.
 * The other calls send just the IDs and text the caller passes. Each request Observable is handed,
 * with the caller's Subscriber, to the inherited toSubscribe, and the instance is a lazily built
 * singleton.
 */
package com.common.retrofit.methods;

import com.common.retrofit.base.BaseMethods;
import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.params.FromParams;
import com.common.retrofit.entity.params.MessageRecordIdParams;
import com.common.retrofit.entity.params.MsgInsertParams;
import com.common.retrofit.entity.params.NewtParams;
import com.common.retrofit.entity.result.ChatEaseBean;
import com.common.retrofit.entity.result.NewBean;
import com.common.retrofit.service.SysService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MsgRecordMethods extends BaseMethods {
    private static volatile MsgRecordMethods m_ins = null;

    @Override
    protected String getHttpUrl() {
        return "messageRecored/";
    }

    /**
     * Double-checked locking keeps a single instance even if the first calls come from several
     * threads at once.
     */
    public static MsgRecordMethods getInstance() {
        if (m_ins == null) {
            synchronized (MsgRecordMethods.class) {
                if (m_ins == null) {
                    m_ins = new MsgRecordMethods();
                }
            }
        }
        return m_ins;
    }

    private SysService initService() {
        return getRetrofit().create(SysService.class);
    }

    /**
     * 查询当前环信用户与对方的聊天记录
     *
     * @param toUser 对方ID
     */
    public void getDruggistMessageRecord(Subscriber<List<ChatEaseBean>> subscriber, String toUser) {
        // The sender side comes from DataCenter at call time and the caller supplies only toUser,
        // so the query always concerns the Ease user stored at that moment.
        Observable observable = initService().getDruggistMessageRecord(new FromParams(DataCenter.getInstance().getEaseUserName(), toUser));
        toSubscribe(observable, subscriber);
    }
    /**
     * 查询用户的聊天记录
     *
     * @param to 用户ID
     */
    public void getIOSUserMessageRecord(Subscriber<List<NewBean>> subscriber, String to) {
        // Only the target ID goes into NewtParams; unlike getDruggistMessageRecord, no sender is
        // sent.
        Observable observable = initService().getIOSUserMessageRecord(new NewtParams(to));
        toSubscribe(observable, subscriber);
    }

    /**
     * 保存聊天记录
     *
     * @param from    发送消息的ID
     * @param to      接收消息的ID
     * @param content 消息内容
     */
    public void insertMessageRecord(Subscriber<String> subscriber, String from, String to, String content) {
        // from, to and content are passed in that order. from is the caller's value, not
        // DataCenter's, so the caller must supply the sender.
        Observable observable = initService().insertMessageRecord(new MsgInsertParams(from, to, content));
        toSubscribe(observable, subscriber);
    }
    /**
     * 删除聊天记录
     *
     * @param id 聊天记录ID
     */
    public void deleteDruggistMessageRecord(Subscriber<String> subscriber, int id) {
        // Deletes one record by its int ID; the subscriber receives a String result.
        Observable observable = initService().deleteDruggistMessageRecord(new MessageRecordIdParams(id));
        toSubscribe(observable, subscriber);
    }

}
