package com.welrara.medicationbiz.question.wiki;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.common.retrofit.entity.result.ClassifyBean;
import com.common.utils.SizeUtils;
import com.common.utils.StringUtils;
import com.common.widget.recyclerview.expandlist.adpater.TreeItem;
import com.common.widget.recyclerview.refresh.adapter.ViewHolder;
import com.welrara.medicationbiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One encyclopedia category in WikiListActivity's tree: the row shows the category name, indented
 * by its depth, with an arrow when it has sub-categories (turned down while they are shown).
 * Its children are the OneItems of ClassifyBean.children.
 */
public class OneItem implements TreeItem {

    private final ClassifyBean bean;
    private final Context context;
    /**
     * Depth in the tree: 0 for the items WikiListActivity builds.
     */
    private final int level;
    private final List<OneItem> children = new ArrayList<>();
    private boolean expand;

    public OneItem(ClassifyBean bean, Context context) {
        this(bean, context, 0);
    }

    private OneItem(ClassifyBean bean, Context context, int level) {
        this.bean = bean;
        this.context = context;
        this.level = level;
        if (bean != null && bean.getChildren() != null) {
            for (ClassifyBean child : bean.getChildren()) {
                if (child != null) {
                    children.add(new OneItem(child, context, level + 1));
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_g_wiki_tree;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        holder.setText(R.id.tv_title, bean == null ? "" : StringUtils.nullToStr(bean.getName()));
        // 15 dp margin plus 20 dp per level below the top.
        int left = (int) SizeUtils.dp2px(context, 15 + 20 * level);
        View row = holder.getParentView();
        row.setPadding(left, row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
        ImageView arrow = holder.getView(R.id.iv_arrow);
        if (children.isEmpty()) {
            arrow.setVisibility(View.INVISIBLE);
        } else {
            arrow.setVisibility(View.VISIBLE);
            arrow.setRotation(expand ? 90 : 0);
        }
    }

    @Override
    public List<OneItem> getChildren() {
        return children;
    }

    @Override
    public boolean isExpand() {
        return expand;
    }

    @Override
    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * The adapter already expands or collapses a category; a leaf has no detail screen.
     */
    @Override
    public void onClick(ViewHolder holder) {
    }
}
