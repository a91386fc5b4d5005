package com.galrelor.bean;

public class LiveIntroBean {

    private String courseWareCover;
    private String coursewareUrl;
    private String introduction;

    public String getCourseWareCover() {
        return courseWareCover;
    }

    public void setCourseWareCover(String courseWareCover) {
        this.courseWareCover = courseWareCover;
    }

    public String getCoursewareUrl() {
        return coursewareUrl;
    }

    public void setCoursewareUrl(String coursewareUrl) {
        this.coursewareUrl = coursewareUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
