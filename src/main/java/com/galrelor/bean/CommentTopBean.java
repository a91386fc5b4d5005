package com.galrelor.bean;

import java.util.List;

public class CommentTopBean {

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

        private String commentContent;
        private int commentSum;
        private int id;
        private int isToTop;
        private DataBean.SonCommentBean sonComment;
        private String updateTime;
        private String userNikName;
        private String userProfileUrl;

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public int getCommentSum() {
            return commentSum;
        }

        public void setCommentSum(int commentSum) {
            this.commentSum = commentSum;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsToTop() {
            return isToTop;
        }

        public void setIsToTop(int isToTop) {
            this.isToTop = isToTop;
        }

        public DataBean.SonCommentBean getSonComment() {
            return sonComment;
        }

        public void setSonComment(DataBean.SonCommentBean sonComment) {
            this.sonComment = sonComment;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUserNikName() {
            return userNikName;
        }

        public void setUserNikName(String userNikName) {
            this.userNikName = userNikName;
        }

        public String getUserProfileUrl() {
            return userProfileUrl;
        }

        public void setUserProfileUrl(String userProfileUrl) {
            this.userProfileUrl = userProfileUrl;
        }

        public static class SonCommentBean {

            private String commentContent;
            private String updateTime;
            private String userNikName;
            private String userProfileUrl;

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getUserNikName() {
                return userNikName;
            }

            public void setUserNikName(String userNikName) {
                this.userNikName = userNikName;
            }

            public String getUserProfileUrl() {
                return userProfileUrl;
            }

            public void setUserProfileUrl(String userProfileUrl) {
                this.userProfileUrl = userProfileUrl;
            }
        }
    }
}
