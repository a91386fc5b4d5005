/*
 * Holds a code and a list of invite records, each with a user name, creation time, use status and
 * bonus points, all as strings.
 */
package com.galrelor.bean;

import java.util.List;

public class InviteListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A string, so totalling the points across records needs each value parsed first.
         */
        private String bonusPoints;
        private String createTime;
        private String useStatus;
        private String userName;

        public String getBonusPoints() {
            return bonusPoints;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUseStatus() {
            return useStatus;
        }

        public String getUserName() {
            return userName;
        }
    }
}
