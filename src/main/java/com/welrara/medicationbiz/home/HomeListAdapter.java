/*
 * Shows chat conversations as swipeable rows, each with the other party's avatar and nickname, a
 * preview of the latest message, its time and an unread badge. convert binds each row and calls
 * loadSenderProfile, whose network callback fills in the title and avatar and stores the profile
 * in senderProfiles. The row-click handler later reads that cache to pass the avatar and nickname
 * to ChatActivity. The swipe menu's delete button removes the conversation and asks the hosting
 * HomeActivity to refresh, so the adapter must be created with a HomeActivity as its context.
 */
package com.welrara.medicationbiz.home;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.common.retrofit.entity.result.NewBean;
import com.common.retrofit.methods.MsgRecordMethods;
import com.common.retrofit.subscriber.CommonSubscriber;
import com.common.retrofit.subscriber.SubscriberListener;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.adapter.ViewHolder;
import com.common.widget.recyclerview.refresh.recycleview.swipemenu.SuperSwipeMenuLayout;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.welrara.medicationbiz.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are chat conversations. Each bind starts a profile lookup for the other party and caches
 * the result in senderProfiles for the click handler.
 */
public class HomeListAdapter extends CommonAdapter<EMConversation> {
    /**
     * Maps a sender id to the nickname and avatar from that sender's latest profile lookup. An
     * entry exists only after a lookup returned at least one profile, and a later lookup for the
     * same id overwrites it.
     */
    private Map<String, NewBean> senderProfiles = new HashMap<>();

    public HomeListAdapter(Context context, List<EMConversation> mData) {
        super(context, mData);

    }

    @Override
    protected int getItemViewLayoutId(int position, EMConversation item) {
        return R.layout.item_swipe_chat;
    }

    @Override
    protected void convert(final ViewHolder holder, final EMConversation item, final int position) {
        SuperSwipeMenuLayout sml = (SuperSwipeMenuLayout) holder.itemView;
        //滑动是否生效
        sml.setSwipeEnable(true);

        //加载对方的头像和昵称
        try {
            // Any exception while reading the other party's id is swallowed here. The row then
            // skips the tag and the profile lookup, but still gets its preview, time and badge
            // below.
            String from=item.getLatestMessageFromOthers().getFrom();
            System.out.println("ssssssssssssss"+from);
            // The lookup answers later; the tag tells its callback whether the row still shows
            // this sender.
            holder.itemView.setTag(from);

            loadSenderProfile(holder, from);

        } catch (Exception e) {
        }
                // Image and voice messages get fixed labels. Any other message type leaves
                // tv_detail unchanged.
                if (item.getLastMessage().getType() == EMMessage.Type.TXT) {
                    String base = "" + item.getLastMessage().getBody();
                    // The preview is the body's string form with its first five characters and its
                    // last character cut off. It goes through EaseSmileUtils so emoji codes render
                    // as images.
                    Spannable span = EaseSmileUtils.getSmiledText(mContext, base.substring(5, base.length() - 1));
                    ((TextView) holder.getView(R.id.tv_detail)).setText(span, TextView.BufferType.SPANNABLE);
                } else if (item.getLastMessage().getType() == EMMessage.Type.IMAGE) {
                    holder.setText(R.id.tv_detail,"图片消息");
                } else if (item.getLastMessage().getType() == EMMessage.Type.VOICE) {
                    holder.setText(R.id.tv_detail,"语音消息");
                }
                // Only hour and minute are shown, so a message sent yesterday at 14:05 also reads
                // 14:05.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                Date date = new Date(item.getLastMessage().getMsgTime());
                holder.setText(R.id.tv_time,format.format(date));
            // The badge is hidden at zero, shows the exact count from 1 to 98, and shows 99+ from
            // 99 upward. For example, 5 shows "5", while 99 and 150 both show "99+".
            if (item.getUnreadMsgCount() == 0) {
                holder.setVisible(R.id.chat_point,false);
            } else if (item.getUnreadMsgCount() >= 99) {
                holder.setVisible(R.id.chat_point,true);
                holder.setText(R.id.chat_point,"99+");
            }else {
                holder.setVisible(R.id.chat_point,true);
                holder.setText(R.id.chat_point,""+item.getUnreadMsgCount());
            }

        holder.setOnClickListener(R.id.smContentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a chat needs a logged-in EaseUI session; otherwise the click only shows
                // a toast.
                if(!EaseUI.getInstance().isLoggedIn()){
                    showToastMsg("账号已过期，请重新登录");
                    return;
                }
                // The cached profile is null until this sender's lookup has returned. In that case
                // ChatActivity receives only the userId extra.
                NewBean user =senderProfiles.get(item.getLatestMessageFromOthers().getFrom());
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("userId", item.getLatestMessageFromOthers().getFrom());
                if (user != null) {
                    intent.putExtra("userAvatar", user.avatar);
                    intent.putExtra("nickname", user.nikeName);
                }
                mContext.startActivity(intent);


            }
        });
        // Deletes the conversation keyed by the other party's id, then calls upDate on the host.
        // The cast throws ClassCastException unless mContext is a HomeActivity.
        holder.setOnClickListener(R.id.smMenuView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除会话（和好友的聊天记录），true表示是否删除聊天记录
                EMClient.getInstance().chatManager().deleteConversation(item.getLatestMessageFromOthers().getFrom(),true);
                ((HomeActivity)mContext).upDate();
            }
        });


    }

    private void loadSenderProfile(final ViewHolder holder, final String from) {
        CommonSubscriber<List<NewBean>> mSubscriber = new CommonSubscriber<>(new SubscriberListener() {

            @Override
            public void onNext(Object o) {
                // Only the first returned profile is used. A null or empty result leaves the row's
                // title and avatar untouched and adds nothing to senderProfiles.
                ArrayList<NewBean> beanList = (ArrayList<NewBean>) o;
                if (beanList != null && !beanList.isEmpty()) {
                    if (from.equals(holder.itemView.getTag())) {
                        holder.setAvatarStr(R.id.iv_logo, beanList.get(0).avatar);
                        holder.setText(R.id.tv_title, beanList.get(0).nikeName);
                    }
                    // The cache is written even when the tag no longer matches. A profile that
                    // arrives after its row was rebound still reaches the click handler, stored as
                    // a new bean holding just nickname and avatar.
                    senderProfiles.put(from,new NewBean(beanList.get(0).nikeName,beanList.get(0).avatar));

                }
            }

            @Override
            public void onError(String msg, int code) {
                // A failed lookup only shows a toast; the row keeps whatever title and avatar it
                // already had.
                showToastMsg(msg);
            }
        });
        // Requests records for this sender id and registers the subscriber with the inherited
        // rxManager.
        MsgRecordMethods.getInstance().getIOSUserMessageRecord(mSubscriber,from);
        rxManager.add(mSubscriber);
    }
}
