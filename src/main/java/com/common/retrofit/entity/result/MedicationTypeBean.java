/*
 * Read-only holder for one medicine category: its display name and the integer id that identifies
 * it.
 */
package com.common.retrofit.entity.result;

/**
 * 药品分类.
 */
public class MedicationTypeBean {

    /**
     * 分类名
     **/
    private String name;
    /**
     * 分类ID
     **/
    private int medicineCategoryId;

    public String getName() {
        return name;
    }

    public int getMedicineCategoryId() {
        return medicineCategoryId;
    }
}
