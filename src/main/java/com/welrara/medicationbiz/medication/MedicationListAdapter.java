/*
 * Binds each MedicationBean to a swipeable list row, writing its picture, name, stock,
 * specification and price into the row. The listing status in getIsUp picks the status badge and
 * the label on the swipe button. A tap on the swipe button goes to the adapter's child-click
 * listener, so the screen that owns the adapter decides what the button does.
 */
package com.welrara.medicationbiz.medication;

import android.content.Context;
import android.view.View;

import com.common.listener.OnOnceClickListener;
import com.common.retrofit.entity.result.MedicationBean;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.adapter.ViewHolder;
import com.common.widget.recyclerview.refresh.recycleview.swipemenu.SuperSwipeMenuLayout;
import com.welrara.medicationbiz.R;

import java.util.List;

public class MedicationListAdapter extends CommonAdapter<MedicationBean> {

    private int pos;

    public MedicationListAdapter(Context context, List<MedicationBean> data, int pos) {
        super(context, data);
        this.pos = pos;
    }

    @Override
    protected int getItemViewLayoutId(int viewType, MedicationBean item) {
        return R.layout.item_swipe_medication;
    }

    @Override
    protected void convert(ViewHolder holder, final MedicationBean item, int position) {
        // The cast only works because item_swipe_medication has a SuperSwipeMenuLayout as its
        // root. Swipe is turned back on at every bind because row views are recycled between
        // items.
        SuperSwipeMenuLayout superSwipeMenuLayout = (SuperSwipeMenuLayout) holder.itemView;
        superSwipeMenuLayout.setSwipeEnable(true);
        holder.setImageStr(R.id.iv_picture, item.getPic());

        holder.setText(R.id.tv_title, item.getName());
        holder.setText(R.id.tv_detail, "库存：" + item.getStock());
        holder.setText(R.id.tv_mount, item.getSpecification());
        holder.setText(R.id.tv_price, "售价：￥" + item.getPrice());
        holder.getParentView().setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
            }
        });
        // 1 means on sale, so the button offers to take the item down. 0 means waiting to be
        // listed, so the button offers to list it. Any other value hides the badge.
        if (item.getIsUp() == 1) {
            holder.setText(R.id.tv_type, "出售中", R.color.c_FE6F4E);
            holder.getView(R.id.tv_type).setBackgroundResource(R.drawable.bg_frame_shape_solid_orange);
            holder.setText(R.id.btn_swipe, "下架");
            holder.getView(R.id.tv_type).setVisibility(View.VISIBLE);
        } else if (item.getIsUp() == 0) {
            holder.setText(R.id.tv_type, "待上架", R.color.white);
            holder.getView(R.id.tv_type).setBackgroundResource(R.drawable.bg_shape_orange);
            holder.setText(R.id.btn_swipe, "上架");
            holder.getView(R.id.tv_type).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_type).setVisibility(View.GONE);
        }
        // Set at every bind so a recycled row reports its current position when the swipe button
        // is tapped.
        holder.setOnClickListener(R.id.btn_swipe, new OnItemChildClickListener());
    }
}
