/*
 * Holds one diary entry's details as plain fields: the author's id, nickname and avatar, a title,
 * content, creation time, two int follow values, a linked course summary and a tutor comment, the
 * last two in nested types. Only myConcern has a setter, so it is the one value callers can change
 * after the object is filled; every other field keeps what was loaded or its Java default.
 */
package com.galrelor.bean;

public class DiaryDetailBean {

    private String avatarUrl;
    private int concernMe;
    private String content;
    private String createTime;
    /**
     * setMyConcern overwrites this value on the instance itself, so every holder of the same
     * reference sees the change at once.
     */
    private int myConcern;
    private String nickName;
    /**
     * Stays null unless a value is assigned, and getRelationCourse then returns null, so check it
     * before reading the course counts.
     */
    private RelationCourseBean relationCourse;
    private String title;
    private TutorCommentsBean tutorComments;
    private int userId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getConcernMe() {
        return concernMe;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getMyConcern() {
        return myConcern;
    }

    public void setMyConcern(int myConcern) {
        this.myConcern = myConcern;
    }

    public String getNickName() {
        return nickName;
    }

    public RelationCourseBean getRelationCourse() {
        return relationCourse;
    }

    public String getTitle() {
        return title;
    }

    public TutorCommentsBean getTutorComments() {
        return tutorComments;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Read-only course summary; its int counts read 0 when never filled.
     */
    public static class RelationCourseBean {

        private String courseName;
        private String coverImg;
        private int learnCount;
        private String tutorName;
        private int videoCount;
        private int viewedNum;

        public String getCourseName() {
            return courseName;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public int getLearnCount() {
            return learnCount;
        }

        public String getTutorName() {
            return tutorName;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public int getViewedNum() {
            return viewedNum;
        }
    }

    public static class TutorCommentsBean {

        private String avatarUrl;
        private String content;
        private String name;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }
    }
}
