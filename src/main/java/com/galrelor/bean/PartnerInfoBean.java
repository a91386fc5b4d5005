/*
 * Holds a partner response in plain mutable fields behind getters and setters. It has the same
 * top-level code, isTrainee, isSmallvip, flag and message as the balance bean, plus one DataDTO
 * with yesterday and month figures and two URL strings. Nothing is validated or computed, and each
 * getter returns what its setter last stored. Unset ints read 0, booleans false and references
 * null.
 */
package com.galrelor.bean;

import java.io.Serializable;

public class PartnerInfoBean implements Serializable {

    private int code;
    private int isTrainee;
    private int isSmallvip;
    private boolean flag;
    private String message;
    /**
     * Null until setData runs, so reading any of the yesterday or month figures needs a null check
     * first.
     */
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

        /**
         * The invite and user-pay sums are ints, while the matching commission values are Strings,
         * so the two kinds cannot be combined without parsing the commission first.
         */
        private int yesterdayInviteSum;
        private int yesterdayMyUserPaySum;
        /**
         * Held as text, so a missing value reads null rather than 0, and any numeric use must
         * parse it.
         */
        private String yesterdayMyCommission;
        /**
         * The month fields repeat the yesterday trio in the same int, int, String pattern.
         */
        private int monthInviteSum;
        private int monthMyUserPaySum;
        private String monthMyCommission;
        /**
         * Both URLs are plain strings with no format check, so an empty or malformed value passes
         * through unchanged.
         */
        private String briefUrl;
        private String coverUrl;

        public int getYesterdayInviteSum() {
            return yesterdayInviteSum;
        }

        public void setYesterdayInviteSum(int yesterdayInviteSum) {
            this.yesterdayInviteSum = yesterdayInviteSum;
        }

        public int getYesterdayMyUserPaySum() {
            return yesterdayMyUserPaySum;
        }

        public void setYesterdayMyUserPaySum(int yesterdayMyUserPaySum) {
            this.yesterdayMyUserPaySum = yesterdayMyUserPaySum;
        }

        public String getYesterdayMyCommission() {
            return yesterdayMyCommission;
        }

        public void setYesterdayMyCommission(String yesterdayMyCommission) {
            this.yesterdayMyCommission = yesterdayMyCommission;
        }

        public int getMonthInviteSum() {
            return monthInviteSum;
        }

        public void setMonthInviteSum(int monthInviteSum) {
            this.monthInviteSum = monthInviteSum;
        }

        public int getMonthMyUserPaySum() {
            return monthMyUserPaySum;
        }

        public void setMonthMyUserPaySum(int monthMyUserPaySum) {
            this.monthMyUserPaySum = monthMyUserPaySum;
        }

        public String getMonthMyCommission() {
            return monthMyCommission;
        }

        public void setMonthMyCommission(String monthMyCommission) {
            this.monthMyCommission = monthMyCommission;
        }

        public String getBriefUrl() {
            return briefUrl;
        }

        public void setBriefUrl(String briefUrl) {
            this.briefUrl = briefUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }
    }
}
