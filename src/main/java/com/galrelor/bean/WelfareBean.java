package com.galrelor.bean;

import java.util.List;

public class WelfareBean {

    private int pageSum;
    private List<Welfare> welfares;

    public int getPageSum() {
        return pageSum;
    }

    public void setPageSum(int pageSum) {
        this.pageSum = pageSum;
    }

    public List<Welfare> getWelfares() {
        return welfares;
    }

    public void setWelfares(List<Welfare> welfares) {
        this.welfares = welfares;
    }

    public static class Welfare {

        private int commodityId;
        private String content;
        private String endTime;
        private int id;
        private String name;
        private int redFlag;
        private String shareSubtitle;
        private String shareTitle;
        private int status;
        private int type;
        private int welfare;
        private String welfareCode;
        private int welfareGoodType;
        private String welfareUrl;

        public int getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(int commodityId) {
            this.commodityId = commodityId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRedFlag() {
            return redFlag;
        }

        public void setRedFlag(int redFlag) {
            this.redFlag = redFlag;
        }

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getWelfare() {
            return welfare;
        }

        public void setWelfare(int welfare) {
            this.welfare = welfare;
        }

        public String getWelfareCode() {
            return welfareCode;
        }

        public void setWelfareCode(String welfareCode) {
            this.welfareCode = welfareCode;
        }

        public int getWelfareGoodType() {
            return welfareGoodType;
        }

        public void setWelfareGoodType(int welfareGoodType) {
            this.welfareGoodType = welfareGoodType;
        }

        public String getWelfareUrl() {
            return welfareUrl;
        }

        public void setWelfareUrl(String welfareUrl) {
            this.welfareUrl = welfareUrl;
        }
    }
}
