package com.welrara.medicationbiz.question;

import android.content.Context;

import com.common.retrofit.entity.result.AnswerBean;
import com.common.utils.DateUtils;
import com.common.utils.StringUtils;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.adapter.ViewHolder;
import com.welrara.medicationbiz.R;

import java.util.List;

/**
 * One question per row: title, text, asker, date and comment count. Used by the Q&A tab and the
 * question search results; rows are not clickable (there is no detail screen).
 */
public class AnswerListAdapter extends CommonAdapter<AnswerBean> {

    public AnswerListAdapter(Context context, List<AnswerBean> data) {
        super(context, data);
    }

    @Override
    protected void convert(ViewHolder holder, AnswerBean item, int position) {
        holder.setText(R.id.tv_title, StringUtils.nullToStr(item.getTitle()));
        holder.setText(R.id.tv_detail, StringUtils.nullToStr(item.getText()));
        holder.setText(R.id.tv_name, StringUtils.nullToStr(item.getName()));
        // A missing date (0) leaves the time empty instead of showing 1970.
        holder.setText(R.id.tv_time, item.getCreated() > 0
                ? DateUtils.formatDate(DateUtils.FORMAT_DATE, item.getCreated()) : "");
        holder.setText(R.id.tv_count, item.getCommentCount() + "条回复");
    }

    @Override
    protected int getItemViewLayoutId(int position, AnswerBean item) {
        return R.layout.item_g_answer;
    }
}
