/*
 * Holds one diary entry: id, title, content, author nickName, createTime and an int wonderful.
 */
package com.galrelor.bean;

public class Diary {

    private String content;
    private String createTime;
    /**
     * id is a String here, not a number, so compare it with equals.
     */
    private String id;
    private String nickName;
    private String title;
    private int wonderful;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }

    public int getWonderful() {
        return wonderful;
    }
}
