/*
 * RecyclerView adapter that fills each goods row of one order with its picture, name,
 * specification, price and quantity, and can make rows open the order's detail screen. Both
 * settings are fixed at construction: orderId and openDetailOnClick apply to every row.
 */
package com.welrara.medicationbiz.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.common.listener.OnOnceClickListener;
import com.common.retrofit.entity.result.MyGoodsBean;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.adapter.ViewHolder;
import com.welrara.medicationbiz.R;

import java.util.List;

/**
 * Binds goods rows. The orderId is one order id shared by every row.
 */
public class OrderGoodsListAdapter extends CommonAdapter<MyGoodsBean>{

    /**
     * Fixed for the whole adapter, so recycled rows never mix clickable and non-clickable states.
     */
    private boolean openDetailOnClick;
    private int orderId ;

    public OrderGoodsListAdapter(Context context, List<MyGoodsBean> data,int orderId ,boolean openDetailOnClick) {
        super(context, data);
        this.orderId = orderId;
        this.openDetailOnClick = openDetailOnClick;
    }

    @Override
    protected void convert(ViewHolder holder, MyGoodsBean item, int position) {

        holder.setImageStr(R.id.iv_picture,item.getPicture());
        holder.setText(R.id.tv_name,item.getGoodsName());
        holder.setText(R.id.tv_format,item.getSpecification());
        // Price and quantity are shown as received, prefixed with the currency sign and with x;
        // nothing is formatted or totalled here.
        holder.setText(R.id.tv_price,"￥"+item.getPrice());
        holder.setText(R.id.tv_num,"x"+item.getNum());

        // Rows are clickable only when openDetailOnClick is true. A tap opens OrderDetailActivity
        // with the order id under OrderDetailActivity.ID.
        if(openDetailOnClick){
            holder.getParentView().setOnClickListener(new OnOnceClickListener() {
                @Override
                public void onOnceClick(View v) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra(OrderDetailActivity.ID,orderId);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, MyGoodsBean myGoodsBean) {
        // Every row uses the same layout, whatever its position or item.
        return R.layout.include_goods_item;
    }
}
