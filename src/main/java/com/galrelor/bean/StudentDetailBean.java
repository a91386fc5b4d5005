package com.galrelor.bean;

import java.util.ArrayList;
import java.util.List;

public class StudentDetailBean {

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
        private String company;
        private boolean concerned;
        private String fansNumber;
        private String followersNumber;
        private int id;
        private String industryName;
        private String introduction;
        private String learnNumber;
        private DataBean.LearnStatInfoBean learnStatInfo;
        private String levelUrl;
        private List<DataBean.LhdListBean> lhdList;
        private String nickName;
        private String userId;
        private ArrayList<DataBean.UserRes> userResArrayList;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getLearnNumber() {
            return learnNumber;
        }

        public void setLearnNumber(String learnNumber) {
            this.learnNumber = learnNumber;
        }

        public DataBean.LearnStatInfoBean getLearnStatInfo() {
            return learnStatInfo;
        }

        public void setLearnStatInfo(DataBean.LearnStatInfoBean learnStatInfo) {
            this.learnStatInfo = learnStatInfo;
        }

        public String getLevelUrl() {
            return levelUrl;
        }

        public void setLevelUrl(String levelUrl) {
            this.levelUrl = levelUrl;
        }

        public List<DataBean.LhdListBean> getLhdList() {
            return lhdList;
        }

        public void setLhdList(List<DataBean.LhdListBean> lhdList) {
            this.lhdList = lhdList;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public ArrayList<DataBean.UserRes> getUserResArrayList() {
            return userResArrayList;
        }

        public void setUserResArrayList(ArrayList<DataBean.UserRes> userResArrayList) {
            this.userResArrayList = userResArrayList;
        }

        public static class LearnStatInfoBean {

            private String point;
            private String score;
            private String todayLearn;
            private String totalDay;
            private String totalTiming;

            public String getPoint() {
                return point;
            }

            public void setPoint(String point) {
                this.point = point;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getTodayLearn() {
                return todayLearn;
            }

            public void setTodayLearn(String todayLearn) {
                this.todayLearn = todayLearn;
            }

            public String getTotalDay() {
                return totalDay;
            }

            public void setTotalDay(String totalDay) {
                this.totalDay = totalDay;
            }

            public String getTotalTiming() {
                return totalTiming;
            }

            public void setTotalTiming(String totalTiming) {
                this.totalTiming = totalTiming;
            }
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

        public static class UserRes {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
