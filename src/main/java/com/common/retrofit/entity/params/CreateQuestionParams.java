/*
 * Request body for creating a topic, holding part and section ids, title, text, type and picture
 * strings, all set once by the constructor.
 */
package com.common.retrofit.entity.params;

import java.util.List;

/**
 * 创建话题
 */
public class CreateQuestionParams {

    private int partId;

    private int sectionId;

    private String title;

    private String text;

    private String type;

    private List<String> picture;


    /**
     * Takes picture before type, unlike the field order, and keeps the list reference it is given.
     */
    public CreateQuestionParams(int partId, int sectionId, String title, String text, List<String> picture,String type) {
        this.partId = partId;
        this.sectionId = sectionId;
        this.title = title;
        this.text = text;
        this.type = type;
        this.picture = picture;
    }
}
