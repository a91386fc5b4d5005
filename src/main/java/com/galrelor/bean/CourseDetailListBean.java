package com.galrelor.bean;

import java.util.List;

public class CourseDetailListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String avatar;
        private int commodityId;
        private int learnStatus;
        private int playSum;
        private boolean selected;
        private int type;
        private String videoContent;
        private int videoId;
        private String videoName;
        private String videoTime;
        private String videoUrl;
        private String viewPosition;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(int commodityId) {
            this.commodityId = commodityId;
        }

        public int getLearnStatus() {
            return learnStatus;
        }

        public void setLearnStatus(int learnStatus) {
            this.learnStatus = learnStatus;
        }

        public int getPlaySum() {
            return playSum;
        }

        public void setPlaySum(int playSum) {
            this.playSum = playSum;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getVideoContent() {
            return videoContent;
        }

        public void setVideoContent(String videoContent) {
            this.videoContent = videoContent;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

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

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getViewPosition() {
            return viewPosition;
        }

        public void setViewPosition(String viewPosition) {
            this.viewPosition = viewPosition;
        }
    }
}
