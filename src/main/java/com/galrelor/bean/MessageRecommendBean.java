/*
 * Holds a code and a list of recommended users, each with avatar, numeric id, introduction and
 * name.
 */
package com.galrelor.bean;

import java.util.List;

public class MessageRecommendBean {

    private int code;
    /**
     * Null when absent and possibly empty, so both cases need handling before the list is shown.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String recommendUserAvatar;
        /**
         * An int, so a missing id reads as 0.
         */
        private int recommendUserId;
        private String recommendUserIntroduction;
        private String recommendUserName;

        public String getRecommendUserAvatar() {
            return recommendUserAvatar;
        }

        public int getRecommendUserId() {
            return recommendUserId;
        }

        public String getRecommendUserIntroduction() {
            return recommendUserIntroduction;
        }

        public String getRecommendUserName() {
            return recommendUserName;
        }
    }
}
