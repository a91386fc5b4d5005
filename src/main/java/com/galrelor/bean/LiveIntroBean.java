/*
 * Read-only introduction text plus a courseware URL and its cover image URL; any absent field
 * stays null.
 */
package com.galrelor.bean;

public class LiveIntroBean {

    private String courseWareCover;
    private String coursewareUrl;
    private String introduction;

    public String getCourseWareCover() {
        return courseWareCover;
    }

    public String getCoursewareUrl() {
        return coursewareUrl;
    }

    public String getIntroduction() {
        return introduction;
    }
}
