package com.welrara.medicationbiz.mine.question.zone;

/**
 * One like on a published item: the like's id and the user who gave it.
 */
public class FavortItem {
    private String id;
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
