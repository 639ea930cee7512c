/*
 * Binds each MedicationBean to a search-result row that shows its picture, name and "售价：￥" price,
 * and routes taps on the row's tv_order view to the adapter's child-click listener, which
 * MedicationSearchListActivity uses to hand back the chosen item.
 */
package com.welrara.medicationbiz.question;

import android.content.Context;

import com.common.retrofit.entity.result.MedicationBean;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.adapter.ViewHolder;
import com.welrara.medicationbiz.R;

import java.util.List;

public class MedicationSearchListAdapter extends CommonAdapter<MedicationBean> {
    private int pos;

    public MedicationSearchListAdapter(Context context, List<MedicationBean> data, int position) {
        super(context, data);
        this.pos = position;
    }

    @Override
    protected void convert(ViewHolder holder, MedicationBean item, int position) {
        holder.setImageStr(R.id.iv_logo, item.getPic());
        holder.setText(R.id.tv_title, item.getName());
        holder.setText(R.id.tv_detail, "售价：￥" + item.getPrice());

        holder.setOnClickListener(R.id.tv_order, new OnItemChildClickListener());
    }

    @Override
    protected int getItemViewLayoutId(int viewType, MedicationBean item) {
        return R.layout.item_medication_search;
    }
}
