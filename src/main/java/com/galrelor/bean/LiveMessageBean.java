/*
 * Mutable chat message record holding sender name, user id, level image URL and text, each with a
 * setter, so callers can build one field by field.
 */
package com.galrelor.bean;

public class LiveMessageBean {

    private String levelUrl;
    private String message;
    private String name;
    /**
     * A new instance starts with all four fields null until they are set.
     */
    private String userId;

    public String getLevelUrl() {
        return levelUrl;
    }

    public void setLevelUrl(String levelUrl) {
        this.levelUrl = levelUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
