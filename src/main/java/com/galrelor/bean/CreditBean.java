package com.galrelor.bean;

public class CreditBean {

    private int code;
    private int isTrainee;
    private int isSmallvip;
    private boolean flag;
    private String message;
    private DataDTO data;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        private String endTime;
        private String levelRank;
        private String levelUrl;
        private int point;
        private String pointRank;
        private String pointRuleUrl;
        private String startTime;
        private String status;
        private int upgradeLessPoint;
        private String upgradeLevelName;
        private int upgradePoint;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getLevelRank() {
            return levelRank;
        }

        public void setLevelRank(String levelRank) {
            this.levelRank = levelRank;
        }

        public String getLevelUrl() {
            return levelUrl;
        }

        public void setLevelUrl(String levelUrl) {
            this.levelUrl = levelUrl;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getPointRank() {
            return pointRank;
        }

        public void setPointRank(String pointRank) {
            this.pointRank = pointRank;
        }

        public String getPointRuleUrl() {
            return pointRuleUrl;
        }

        public void setPointRuleUrl(String pointRuleUrl) {
            this.pointRuleUrl = pointRuleUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getUpgradeLessPoint() {
            return upgradeLessPoint;
        }

        public void setUpgradeLessPoint(int upgradeLessPoint) {
            this.upgradeLessPoint = upgradeLessPoint;
        }

        public String getUpgradeLevelName() {
            return upgradeLevelName;
        }

        public void setUpgradeLevelName(String upgradeLevelName) {
            this.upgradeLevelName = upgradeLevelName;
        }

        public int getUpgradePoint() {
            return upgradePoint;
        }

        public void setUpgradePoint(int upgradePoint) {
            this.upgradePoint = upgradePoint;
        }
    }
}
