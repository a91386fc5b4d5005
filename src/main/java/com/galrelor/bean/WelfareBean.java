/*
 * Read-only page of welfare entries: pageSum plus a list of Welfare items, each a flat set of ids,
 * texts, codes and integer flags. Only getters exist, so the values must be filled reflectively,
 * and anything left unfilled reads 0 or null.
 */
package com.galrelor.bean;

import java.util.List;

public class WelfareBean {

    private int pageSum;
    /**
     * No initializer, so the list stays null, not empty, until filled; check it before iterating.
     */
    private List<Welfare> welfares;

    public int getPageSum() {
        return pageSum;
    }

    public List<Welfare> getWelfares() {
        return welfares;
    }

    /**
     * One entry. The int fields such as redFlag, status, type and welfareGoodType are codes whose
     * meanings are not defined here, and endTime is kept as text, not a parsed date.
     */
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

        public String getContent() {
            return content;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getRedFlag() {
            return redFlag;
        }

        public String getShareSubtitle() {
            return shareSubtitle;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public int getWelfare() {
            return welfare;
        }

        public String getWelfareCode() {
            return welfareCode;
        }

        public int getWelfareGoodType() {
            return welfareGoodType;
        }

        public String getWelfareUrl() {
            return welfareUrl;
        }
    }
}
