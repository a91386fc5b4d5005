/*
 * Read-only holder of a code plus one nested entry with a course id, a video id and a video name;
 * only getters exist, so unfilled fields read 0 or null.
 */
package com.galrelor.bean;

public class ViewedRecordsBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int courseId;
        private int videoId;
        private String videoName;

        public int getCourseId() {
            return courseId;
        }

        public int getVideoId() {
            return videoId;
        }

        public String getVideoName() {
            return videoName;
        }
    }
}
