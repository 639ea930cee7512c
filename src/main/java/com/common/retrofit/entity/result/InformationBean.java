/*
 * Read-only holder for one news item: title, text, picture and creation time.
 */
package com.common.retrofit.entity.result;

/**
 * 资讯.
 */
public class InformationBean {

    /**
     * 标题
     **/
    private String title;
    /**
     * 内容
     **/
    private String text;
    /**
     * 图片
     **/
    private String pic;
    /**
     * 创建时间 (ms)
     **/
    private long created;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Milliseconds since the epoch, so it can go straight into DateUtils.formatDate, for example
     * with FORMAT_DATE.
     */
    public long getCreated() {
        return created;
    }
}
