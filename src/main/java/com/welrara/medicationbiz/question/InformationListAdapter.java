/*
 * Binds InformationBean rows for the paged news tab. CommonAdapter calls convert with the item at
 * each row's position, and every row uses the same layout.
 */
package com.welrara.medicationbiz.question;

import android.content.Context;

import com.common.retrofit.entity.result.InformationBean;
import com.common.utils.DateUtils;
import com.common.utils.StringUtils;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.adapter.ViewHolder;
import com.welrara.medicationbiz.R;

import java.util.List;

/**
 * One health-experience article per row: picture, title, text and date. Rows are not clickable.
 */
public class InformationListAdapter extends CommonAdapter<InformationBean> {

    public InformationListAdapter(Context context, List<InformationBean> data) {
        super(context, data);
    }

    @Override
    protected void convert(ViewHolder holder, InformationBean item, int position) {
        // The picture string goes to setImageStr without the nullToStr guard that the text fields
        // get.
        holder.setImageStr(R.id.iv_picture, item.getPic());
        holder.setText(R.id.tv_title, StringUtils.nullToStr(item.getTitle()));
        holder.setText(R.id.tv_detail, StringUtils.nullToStr(item.getText()));
        // A created time of 0 or less leaves the date blank instead of formatting the epoch, as
        // the answer list does.
        holder.setText(R.id.tv_time, item.getCreated() > 0
                ? DateUtils.formatDate(DateUtils.FORMAT_DATE, item.getCreated()) : "");
    }

    @Override
    protected int getItemViewLayoutId(int position, InformationBean item) {
        return R.layout.item_g_information;
    }
}
