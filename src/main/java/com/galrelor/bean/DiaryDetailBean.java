package com.galrelor.bean;

public class DiaryDetailBean {

    private String avatarUrl;
    private int concernMe;
    private String content;
    private String createTime;
    private int myConcern;
    private String nickName;
    private RelationCourseBean relationCourse;
    private String title;
    private TutorCommentsBean tutorComments;
    private int userId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getConcernMe() {
        return concernMe;
    }

    public void setConcernMe(int concernMe) {
        this.concernMe = concernMe;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public RelationCourseBean getRelationCourse() {
        return relationCourse;
    }

    public void setRelationCourse(RelationCourseBean relationCourse) {
        this.relationCourse = relationCourse;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TutorCommentsBean getTutorComments() {
        return tutorComments;
    }

    public void setTutorComments(TutorCommentsBean tutorComments) {
        this.tutorComments = tutorComments;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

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

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public int getLearnCount() {
            return learnCount;
        }

        public void setLearnCount(int learnCount) {
            this.learnCount = learnCount;
        }

        public String getTutorName() {
            return tutorName;
        }

        public void setTutorName(String tutorName) {
            this.tutorName = tutorName;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

        public int getViewedNum() {
            return viewedNum;
        }

        public void setViewedNum(int viewedNum) {
            this.viewedNum = viewedNum;
        }
    }

    public static class TutorCommentsBean {

        private String avatarUrl;
        private String content;
        private String name;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
