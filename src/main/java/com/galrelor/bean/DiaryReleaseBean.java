/*
 * Holds a URL and a user id, both kept as strings.
 */
package com.galrelor.bean;

public class DiaryReleaseBean {

    private String url;
    private String userId;

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }
}
