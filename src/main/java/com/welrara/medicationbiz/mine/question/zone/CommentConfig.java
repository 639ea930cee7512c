package com.welrara.medicationbiz.mine.question.zone;

/**
 * Describes what a comment or reply answers: the list position of the item, the published item
 * (publishId) and the user being answered (name, id and the two user types).
 */
public class CommentConfig {

    /**
     * Position of the commented item in its list; the view updates that row.
     */
    public int circlePosition;
    private int publishId;
    private String name;
    private String publishUserId;
    private String repleyT;
    private String answeredT;

    public int getPublishId() {
        return publishId;
    }

    public String getName() {
        return name;
    }

    public String getPublishUserId() {
        return publishUserId;
    }

    /**
     * User type of the replier.
     */
    public String getRepleyT() {
        return repleyT;
    }

    /**
     * User type of the answered user.
     */
    public String getAnsweredT() {
        return answeredT;
    }
}
