package com.welrara.medicationbiz.question;

import android.content.Context;
import android.view.View;

import com.common.listener.OnOnceClickListener;
import com.common.retrofit.entity.result.ClassifyBean;
import com.common.utils.EmptyUtils;
import com.common.utils.StringUtils;
import com.common.widget.recyclerview.refresh.adapter.CommonAdapter;
import com.common.widget.recyclerview.refresh.adapter.ViewHolder;
import com.welrara.medicationbiz.R;

import java.util.List;

/**
 * One top-level encyclopedia category per row: its name and the names of its sub-categories.
 * Tapping a row opens that category's tree in WikiListActivity.
 */
public class ClassifyListAdapter extends CommonAdapter<ClassifyBean> {

    public ClassifyListAdapter(Context context, List<ClassifyBean> data) {
        super(context, data);
    }

    @Override
    protected void convert(ViewHolder holder, final ClassifyBean item, int position) {
        holder.setText(R.id.tv_title, StringUtils.nullToStr(item.getName()));
        String children = childNames(item.getChildren());
        // The sub-category line is hidden for a leaf category; rows are reused, so set both ways.
        holder.setVisible(R.id.tv_detail, !EmptyUtils.isEmpty(children));
        holder.setText(R.id.tv_detail, children);
        holder.getParentView().setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                WikiListActivity.startAction(mContext, item.getClassifyId(), item.getName());
            }
        });
    }

    /**
     * Joins the children's names with "、", e.g. "感冒、发烧". Empty when there are none.
     */
    private String childNames(List<ClassifyBean> children) {
        StringBuilder builder = new StringBuilder();
        if (children != null) {
            for (ClassifyBean child : children) {
                if (child == null || EmptyUtils.isEmpty(child.getName())) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append("、");
                }
                builder.append(child.getName());
            }
        }
        return builder.toString();
    }

    @Override
    protected int getItemViewLayoutId(int position, ClassifyBean item) {
        return R.layout.item_g_classify;
    }
}
