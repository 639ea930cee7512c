/*
 * Renders order rows in which position 0 is a header showing "手机号：" with getShopPrice and the
 * order total, and every later row is an item with minus and plus counters. Counter taps change
 * the bean's num in place, or remove the row, and then call notifyDataSetChanged. That rebinds
 * every row, so the total shown in row 0 is recomputed from mData. getData returns the same list
 * for callers to read.
 */
package com.welrara.medicationbiz.question;

import android.content.Context;
import android.view.View;

import com.common.retrofit.entity.result.MedicationInOrderBean;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.adapter.ViewHolder;
import com.welrara.medicationbiz.R;

import java.util.List;

/**
 * @description: 订单药品列表适配器
 */
public class OrderMedicationListAdapter extends CommonAdapter<MedicationInOrderBean> {

    public OrderMedicationListAdapter(Context context, List<MedicationInOrderBean> data) {
        super(context, data);
    }

    @Override
    protected void convert(final ViewHolder holder, final MedicationInOrderBean item, final int position) {
        // Recycled holders can come from either kind of row, so each branch sets the visibility of
        // all five views explicitly.
        if (position == 0) {
            holder.setTextColor(R.id.tv_price, R.color.c_FE6F4E);
            holder.setText(R.id.tv_price, "手机号：" + item.getShopPrice());
            holder.setVisible(R.id.iv_reduce, false);
            holder.setVisible(R.id.iv_add, false);
            holder.setVisible(R.id.tv_type, false);
            holder.setVisible(R.id.ll_add, false);
            holder.setVisible(R.id.ll_total_price, true);
        } else {
            holder.setVisible(R.id.iv_reduce, true);
            holder.setVisible(R.id.tv_type, true);
            holder.setVisible(R.id.iv_add, true);
            holder.setTextColor(R.id.tv_price, R.color.c_FE6F4E);
            holder.setText(R.id.tv_price, "售价：￥" + item.getPrice());
            holder.setVisible(R.id.ll_add, true);
            holder.setVisible(R.id.ll_total_price, false);
        }
        // Recomputed on every bind by summing all rows in mData, including the price times num of
        // row 0.
        holder.setText(R.id.tv_total_price, getTotalPrice(mData) + "");
        holder.setText(R.id.tv_type, item.getNum() + "");
        holder.setImageStr(R.id.iv_picture, item.getPic());
        holder.setText(R.id.tv_title, item.getName());
        holder.getView(R.id.iv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count above 1 drops by one; at 1 the row is removed using the position
                // captured at bind time, and the full refresh then rebinds the remaining
                // positions.
                if (item.getNum() > 1) {
                    item.setNum(item.getNum() - 1);
                    holder.setText(R.id.tv_type, item.getNum() + "");
                } else {
                    mData.remove(position);
                }
                notifyDataSetChanged();
            }
        });
        holder.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setNum(item.getNum() + 1);
                holder.setText(R.id.tv_type, item.getNum() + "");
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 价格计算
     */
    private float getTotalPrice(List<MedicationInOrderBean> medicationInOrderBeanList) {
        // Each row adds its price string parsed as a float times num, so "12.5" with num 2 adds
        // 25.0; a price that Float.valueOf cannot parse throws, the error is printed, and that row
        // adds nothing.
        float totalPrice = 0;
        for (MedicationInOrderBean bean : medicationInOrderBeanList) {
            try {
                totalPrice = totalPrice + Float.valueOf(bean.getPrice()) * bean.getNum();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return totalPrice;
    }

    @Override
    protected int getItemViewLayoutId(int viewType, MedicationInOrderBean item) {
        return R.layout.item_medication_order;
    }

    /**
     * Returns the adapter's own data list rather than a copy, so changes made through the counters
     * show up here.
     */
    public List<MedicationInOrderBean> getData() {
        return mData;
    }
}
