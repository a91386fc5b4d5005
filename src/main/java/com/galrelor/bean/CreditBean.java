/*
 * Holds a code and one data object of point and level values: the point count, ranks, level and
 * rule addresses, start and end times, a status and upgrade values.
 */
package com.galrelor.bean;

public class CreditBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String endTime;
        /**
         * Ranks, times and status stay strings, so callers must parse them to order or compare
         * them.
         */
        private String levelRank;
        private String levelUrl;
        /**
         * point, upgradeLessPoint and upgradePoint are ints kept as sent; this class computes none
         * of them from the others.
         */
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

        public String getLevelRank() {
            return levelRank;
        }

        public String getLevelUrl() {
            return levelUrl;
        }

        public int getPoint() {
            return point;
        }

        public String getPointRank() {
            return pointRank;
        }

        public String getPointRuleUrl() {
            return pointRuleUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public int getUpgradeLessPoint() {
            return upgradeLessPoint;
        }

        public String getUpgradeLevelName() {
            return upgradeLevelName;
        }

        public int getUpgradePoint() {
            return upgradePoint;
        }
    }
}
