package com.galrelor.bean;

public class IntroduceBean {

    private int code;
    private int isTrainee;
    private int isSmallvip;
    private boolean flag;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getIsTrainee() {
        return isTrainee;
    }

    public void setIsTrainee(int isTrainee) {
        this.isTrainee = isTrainee;
    }

    public int getIsSmallvip() {
        return isSmallvip;
    }

    public void setIsSmallvip(int isSmallvip) {
        this.isSmallvip = isSmallvip;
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

        private boolean concern;
        private String courseBrief;
        private String courseLabel;
        private String courseName;
        private String mindMap;
        private int tutorId;
        private String tutorName;
        private String tutorProfile;
        private String tutorTitle;

        public boolean isConcern() {
            return concern;
        }

        public void setConcern(boolean concern) {
            this.concern = concern;
        }

        public String getCourseBrief() {
            return courseBrief;
        }

        public void setCourseBrief(String courseBrief) {
            this.courseBrief = courseBrief;
        }

        public String getCourseLabel() {
            return courseLabel;
        }

        public void setCourseLabel(String courseLabel) {
            this.courseLabel = courseLabel;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getMindMap() {
            return mindMap;
        }

        public void setMindMap(String mindMap) {
            this.mindMap = mindMap;
        }

        public int getTutorId() {
            return tutorId;
        }

        public void setTutorId(int tutorId) {
            this.tutorId = tutorId;
        }

        public String getTutorName() {
            return tutorName;
        }

        public void setTutorName(String tutorName) {
            this.tutorName = tutorName;
        }

        public String getTutorProfile() {
            return tutorProfile;
        }

        public void setTutorProfile(String tutorProfile) {
            this.tutorProfile = tutorProfile;
        }

        public String getTutorTitle() {
            return tutorTitle;
        }

        public void setTutorTitle(String tutorTitle) {
            this.tutorTitle = tutorTitle;
        }
    }
}
