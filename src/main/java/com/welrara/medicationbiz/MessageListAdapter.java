/*
 * Binds each HelpBean to an item_message row that shows its title and content, and opens
 * MessageDetailActivity when the row is tapped.
 */
package com.welrara.medicationbiz;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.common.listener.OnOnceClickListener;
import com.common.retrofit.entity.result.HelpBean;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.adapter.ViewHolder;

import java.util.List;

public class MessageListAdapter extends CommonAdapter<HelpBean> {
    public MessageListAdapter(Context context, List<HelpBean> data) {
        super(context, data);
    }

    @Override
    protected void convert(ViewHolder holder, final HelpBean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_detail, item.getContent());
        // The item is final so the listener can capture it; the title and content go under the
        // same keys MessageDetailActivity reads back.
        holder.getParentView().setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra(MessageDetailActivity.TITLE, item.getTitle());
                intent.putExtra(MessageDetailActivity.CONTENT, item.getContent());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, HelpBean item) {
        // Every row uses the same layout, whatever its position or item.
        return R.layout.item_message;
    }
}
