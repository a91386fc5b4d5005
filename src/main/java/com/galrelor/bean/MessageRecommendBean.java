package com.galrelor.bean;

import java.util.List;

public class MessageRecommendBean {

    private int code;
    private int isTrainee;
    private int isSmallvip;
    private boolean flag;
    private String message;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String recommendUserAvatar;
        private int recommendUserId;
        private String recommendUserIntroduction;
        private String recommendUserName;

        public String getRecommendUserAvatar() {
            return recommendUserAvatar;
        }

        public void setRecommendUserAvatar(String recommendUserAvatar) {
            this.recommendUserAvatar = recommendUserAvatar;
        }

        public int getRecommendUserId() {
            return recommendUserId;
        }

        public void setRecommendUserId(int recommendUserId) {
            this.recommendUserId = recommendUserId;
        }

        public String getRecommendUserIntroduction() {
            return recommendUserIntroduction;
        }

        public void setRecommendUserIntroduction(String recommendUserIntroduction) {
            this.recommendUserIntroduction = recommendUserIntroduction;
        }

        public String getRecommendUserName() {
            return recommendUserName;
        }

        public void setRecommendUserName(String recommendUserName) {
            this.recommendUserName = recommendUserName;
        }
    }
}
