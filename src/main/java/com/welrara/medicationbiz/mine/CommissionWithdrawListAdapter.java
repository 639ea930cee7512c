/*
 * Binds each withdrawal record to one row. The title shows the amount and the creation time,
 * formatted as a date. The account type decides the payout label and whether the Alipay account
 * line is visible.
 */
package com.welrara.medicationbiz.mine;

import android.content.Context;

import com.common.retrofit.entity.result.RecordBean;
import com.common.utils.DateUtils;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.adapter.ViewHolder;
import com.welrara.medicationbiz.R;

import java.util.List;

public class CommissionWithdrawListAdapter extends CommonAdapter<RecordBean> {

    public CommissionWithdrawListAdapter(Context context, List<RecordBean> data) {
        super(context, data);
    }

    @Override
    protected void convert(ViewHolder holder, RecordBean item, int position) {
        // getCreated goes through Long.valueOf before formatting, so a non-numeric value throws
        // instead of rendering.
        holder.setText(R.id.tv_title, "￥ " + item.getMoney() + "    "
                + "提现时间：" + DateUtils.formatDate(DateUtils.FORMAT_DATE, Long.valueOf(item.getCreated())));
        // Only "0" counts as Alipay; any other value is labelled WeChat. Both branches set
        // tv_detail visibility because row views are reused.
        if (item.getAccountType().equals("0")) {
            holder.setVisible(R.id.tv_detail, true);
            holder.setText(R.id.tv_detail, "支付宝账号：" + item.getAlipayAccount());
            holder.setText(R.id.tv_tixian_style, "提现方式：" + "支付宝");
        } else {
            holder.setVisible(R.id.tv_detail, false);
            holder.setText(R.id.tv_tixian_style, "提现方式：" + "微信");
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, RecordBean item) {
        return R.layout.item_swipe_commission_account;
    }

}
