package com.galrelor.bean;

import java.util.List;

public class InviteListBean {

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

        private String bonusPoints;
        private String createTime;
        private String useStatus;
        private String userName;

        public String getBonusPoints() {
            return bonusPoints;
        }

        public void setBonusPoints(String bonusPoints) {
            this.bonusPoints = bonusPoints;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUseStatus() {
            return useStatus;
        }

        public void setUseStatus(String useStatus) {
            this.useStatus = useStatus;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
