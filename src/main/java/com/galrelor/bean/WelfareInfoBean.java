package com.galrelor.bean;

public class WelfareInfoBean {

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

        private String balance;
        private int orderSum;
        private Integer point;
        private String pointRank;
        private int score;
        private DataDTO.ShareBodyDTO shareBody;
        private String todayLearn;
        private String totalDay;
        private String totalTiming;
        private DataDTO.WelfareDTO welfare;
        private int welfareSum;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getOrderSum() {
            return orderSum;
        }

        public void setOrderSum(int orderSum) {
            this.orderSum = orderSum;
        }

        public Integer getPoint() {
            return point;
        }

        public void setPoint(Integer point) {
            this.point = point;
        }

        public String getPointRank() {
            return pointRank;
        }

        public void setPointRank(String pointRank) {
            this.pointRank = pointRank;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public DataDTO.ShareBodyDTO getShareBody() {
            return shareBody;
        }

        public void setShareBody(DataDTO.ShareBodyDTO shareBody) {
            this.shareBody = shareBody;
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

        public DataDTO.WelfareDTO getWelfare() {
            return welfare;
        }

        public void setWelfare(DataDTO.WelfareDTO welfare) {
            this.welfare = welfare;
        }

        public int getWelfareSum() {
            return welfareSum;
        }

        public void setWelfareSum(int welfareSum) {
            this.welfareSum = welfareSum;
        }

        public static class LearningHistorysDTO {

            private String videoName;
            private String videoTime;
            private String viewPositionRatio;

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            public String getVideoTime() {
                return videoTime;
            }

            public void setVideoTime(String videoTime) {
                this.videoTime = videoTime;
            }

            public String getViewPositionRatio() {
                return viewPositionRatio;
            }

            public void setViewPositionRatio(String viewPositionRatio) {
                this.viewPositionRatio = viewPositionRatio;
            }
        }

        public static class PersonWelfaresDTO {

            private String name;
            private int type;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        public static class ShareBodyDTO {

            private String shareSubtitle;
            private String shareTitle;
            private String shareUrl;

            public String getShareSubtitle() {
                return shareSubtitle;
            }

            public void setShareSubtitle(String shareSubtitle) {
                this.shareSubtitle = shareSubtitle;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }
        }

        /**
         * Extends DataBean.WelfareBean, the type the older welfare screen reads getWelfare() as; the shared
         * fields are declared once, in WelfareBean.
         */
        public static class WelfareDTO extends DataBean.WelfareBean {

            private String learnNo;
            private String levelUrl;
            private int userId;

            public String getLearnNo() {
                return learnNo;
            }

            public void setLearnNo(String learnNo) {
                this.learnNo = learnNo;
            }

            public String getLevelUrl() {
                return levelUrl;
            }

            public void setLevelUrl(String levelUrl) {
                this.levelUrl = levelUrl;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }

    public static class DataBean {

        public static class WelfareBean {

            private int concernSum;
            private int funsSum;
            private String introduction;
            private String profileUrl;
            private String userName;

            public int getConcernSum() {
                return concernSum;
            }

            public void setConcernSum(int concernSum) {
                this.concernSum = concernSum;
            }

            public int getFunsSum() {
                return funsSum;
            }

            public void setFunsSum(int funsSum) {
                this.funsSum = funsSum;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getProfileUrl() {
                return profileUrl;
            }

            public void setProfileUrl(String profileUrl) {
                this.profileUrl = profileUrl;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
