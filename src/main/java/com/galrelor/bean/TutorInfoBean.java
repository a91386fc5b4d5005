package com.galrelor.bean;

import java.util.List;

public class TutorInfoBean {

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

        private String avatarUrl;
        private boolean concerned;
        private String fansNumber;
        private String followersNumber;
        private List<DataBean.LhdListBean> lhdList;
        private String name;
        private String title;
        private int tutorId;
        private String tutorInfo;
        private String userId;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public boolean isConcerned() {
            return concerned;
        }

        public void setConcerned(boolean concerned) {
            this.concerned = concerned;
        }

        public String getFansNumber() {
            return fansNumber;
        }

        public void setFansNumber(String fansNumber) {
            this.fansNumber = fansNumber;
        }

        public String getFollowersNumber() {
            return followersNumber;
        }

        public void setFollowersNumber(String followersNumber) {
            this.followersNumber = followersNumber;
        }

        public List<DataBean.LhdListBean> getLhdList() {
            return lhdList;
        }

        public void setLhdList(List<DataBean.LhdListBean> lhdList) {
            this.lhdList = lhdList;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTutorId() {
            return tutorId;
        }

        public void setTutorId(int tutorId) {
            this.tutorId = tutorId;
        }

        public String getTutorInfo() {
            return tutorInfo;
        }

        public void setTutorInfo(String tutorInfo) {
            this.tutorInfo = tutorInfo;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public static class LhdListBean {

            private int courseId;
            private String coverImg;
            private int learnedNum;
            private String name;
            private int totolNum;
            private String tutorName;
            private int viewedNum;

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public int getLearnedNum() {
                return learnedNum;
            }

            public void setLearnedNum(int learnedNum) {
                this.learnedNum = learnedNum;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getTotolNum() {
                return totolNum;
            }

            public void setTotolNum(int totolNum) {
                this.totolNum = totolNum;
            }

            public String getTutorName() {
                return tutorName;
            }

            public void setTutorName(String tutorName) {
                this.tutorName = tutorName;
            }

            public int getViewedNum() {
                return viewedNum;
            }

            public void setViewedNum(int viewedNum) {
                this.viewedNum = viewedNum;
            }
        }
    }
}
