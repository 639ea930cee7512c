/*
 * Binds each BalanceBean to an item_swipe_account row, the same layout for every position; convert
 * fills the title, detail and time views from the bean's real name, created value and money.
 */
package com.welrara.medicationbiz.mine;

import android.content.Context;

import com.common.retrofit.entity.result.BalanceBean;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.adapter.ViewHolder;
import com.common.widget.recyclerview.refresh.recycleview.swipemenu.SuperSwipeMenuLayout;
import com.welrara.medicationbiz.R;

import java.util.List;

public class AccountListAdapter extends CommonAdapter<BalanceBean> {


    public AccountListAdapter(Context context, List<BalanceBean> mData) {
        super(context, mData);
    }


    @Override
    protected int getItemViewLayoutId(int position, BalanceBean item) {
        return R.layout.item_swipe_account;
    }

    /**
     * The row's root view is cast to SuperSwipeMenuLayout, so that layout must keep this view as
     * its root; swipe is enabled on every row.
     */
    @Override
    protected void convert(ViewHolder holder, BalanceBean item, int position) {
        ((SuperSwipeMenuLayout) holder.itemView).setSwipeEnable(true);
        holder.setText(R.id.tv_title, item.getRealName());
        holder.setText(R.id.tv_detail, item.getCreated());
        holder.setText(R.id.tv_time, item.getMoney());


    }
}
