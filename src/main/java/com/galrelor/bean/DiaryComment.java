package com.galrelor.bean;

import java.util.List;

public class DiaryComment {

    private List<StuComment> comments;
    private int pageSum;
    private int total;

    public List<StuComment> getComments() {
        return comments;
    }

    public void setComments(List<StuComment> comments) {
        this.comments = comments;
    }

    public int getPageSum() {
        return pageSum;
    }

    public void setPageSum(int pageSum) {
        this.pageSum = pageSum;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class StuComment {

        private String avatarUrl;
        private String content;
        private String createTime;
        private String nickName;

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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
