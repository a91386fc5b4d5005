/*
 * Holds a video detail response: code, flag and message, plus one DataBean describing a single
 * video. The DataBean mixes typed fields with five fields typed Object. The typed fields are ints
 * for the id, length and counts, Strings for the two URLs, and booleans for four state flags.
 * Access is through plain getters and setters with no checks, so unset ints read 0, booleans false
 * and references null.
 */
package com.galrelor.bean;

import java.io.Serializable;

public class VideoDetailBean implements Serializable {

    private int code;
    private boolean flag;
    private String message;
    /**
     * Null until setData runs, so reads of the video fields need a null check on getData first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int videoId;
        private String videoUrl;
        private String coverUrl;
        /**
         * A plain int with no unit recorded here. It reads 0 when unset, the same as a zero
         * length.
         */
        private int videoLength;
        /**
         * The five fields from courseName to tutorTitle are typed Object, so callers must test the
         * runtime type before casting. Calling toString on one that is null throws.
         */
        private Object courseName;
        private Object courseLabel;
        private Object tutorProfile;
        private Object tutorName;
        private Object tutorTitle;
        /**
         * The counts are ints, and the setters accept negative values as given; nothing clamps
         * them.
         */
        private int likeIdSum;
        private int commentSum;
        /**
         * All four booleans default to false, so an unset state reads the same as an explicit
         * false.
         */
        private boolean registerSchool;
        private boolean collect;
        private boolean myLike;
        private boolean concern;

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getVideoLength() {
            return videoLength;
        }

        public void setVideoLength(int videoLength) {
            this.videoLength = videoLength;
        }

        public Object getCourseName() {
            return courseName;
        }

        public void setCourseName(Object courseName) {
            this.courseName = courseName;
        }

        public Object getCourseLabel() {
            return courseLabel;
        }

        public void setCourseLabel(Object courseLabel) {
            this.courseLabel = courseLabel;
        }

        public Object getTutorProfile() {
            return tutorProfile;
        }

        public void setTutorProfile(Object tutorProfile) {
            this.tutorProfile = tutorProfile;
        }

        public Object getTutorName() {
            return tutorName;
        }

        public void setTutorName(Object tutorName) {
            this.tutorName = tutorName;
        }

        public Object getTutorTitle() {
            return tutorTitle;
        }

        public void setTutorTitle(Object tutorTitle) {
            this.tutorTitle = tutorTitle;
        }

        public int getLikeIdSum() {
            return likeIdSum;
        }

        public void setLikeIdSum(int likeIdSum) {
            this.likeIdSum = likeIdSum;
        }

        public int getCommentSum() {
            return commentSum;
        }

        public void setCommentSum(int commentSum) {
            this.commentSum = commentSum;
        }

        public boolean isRegisterSchool() {
            return registerSchool;
        }

        public void setRegisterSchool(boolean registerSchool) {
            this.registerSchool = registerSchool;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public boolean isMyLike() {
            return myLike;
        }

        public void setMyLike(boolean myLike) {
            this.myLike = myLike;
        }

        /**
         * isConcern follows the JavaBean boolean getter form, so property-based tools see a
         * property named concern.
         */
        public boolean isConcern() {
            return concern;
        }

        public void setConcern(boolean concern) {
            this.concern = concern;
        }
    }
}
