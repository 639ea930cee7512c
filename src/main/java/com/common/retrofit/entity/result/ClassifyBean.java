package com.common.retrofit.entity.result;

import java.util.List;

/**
 * 分类 (tree node; children holds the next level).
 */
public class ClassifyBean {

    /**
     * 分类ID
     **/
    private int classifyId;
    /**
     * 分类名
     **/
    private String name;
    /**
     * 排序/层级
     **/
    private int sort;
    /**
     * 子分类
     **/
    private List<ClassifyBean> children;

    public int getClassifyId() {
        return classifyId;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public List<ClassifyBean> getChildren() {
        return children;
    }
}
