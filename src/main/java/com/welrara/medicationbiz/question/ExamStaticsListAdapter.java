package com.welrara.medicationbiz.question;

import android.content.Context;

import com.common.retrofit.entity.result.ExamStaticsBean;
import com.common.utils.StringUtils;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.adapter.ViewHolder;
import com.welrara.medicationbiz.R;

import java.util.List;

/**
 * One exam type per row: its name, the number of questions answered and how many were right,
 * e.g. "共10题  答对8题" and "正确率80%". Rows are not clickable.
 */
public class ExamStaticsListAdapter extends CommonAdapter<ExamStaticsBean> {

    public ExamStaticsListAdapter(Context context, List<ExamStaticsBean> data) {
        super(context, data);
    }

    @Override
    protected void convert(ViewHolder holder, ExamStaticsBean item, int position) {
        holder.setText(R.id.tv_title, StringUtils.nullToStr(item.getName()));
        holder.setText(R.id.tv_detail, "共" + item.getTotal() + "题  答对" + item.getRight() + "题");
        // No answers yet (total 0) shows 0% instead of dividing by zero.
        int rate = item.getTotal() > 0 ? item.getRight() * 100 / item.getTotal() : 0;
        holder.setText(R.id.tv_count, "正确率" + rate + "%");
    }

    @Override
    protected int getItemViewLayoutId(int position, ExamStaticsBean item) {
        return R.layout.item_g_exam_statics;
    }
}
