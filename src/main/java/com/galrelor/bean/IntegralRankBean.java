/*
 * Wraps a ranking under a code: data holds a top-level integral, an advise string and an ArrayList
 * of rank rows, each with an avatar, integral, level image URL, nickname and user id.
 */
package com.galrelor.bean;

import java.util.ArrayList;

public class IntegralRankBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String advise;
        private int integral;
        /**
         * Typed as ArrayList rather than List, so callers get the concrete type and can pass it
         * where an ArrayList is required; the row type is named RankDate.
         */
        private ArrayList<DataBean.RankDate> rankData;

        public String getAdvise() {
            return advise;
        }

        public int getIntegral() {
            return integral;
        }

        public ArrayList<DataBean.RankDate> getRankData() {
            return rankData;
        }

        public static class RankDate {

            private String avatarUrl;
            private int integral;
            private String levelUrl;
            private String nickName;
            private int userId;

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public int getIntegral() {
                return integral;
            }

            public String getLevelUrl() {
                return levelUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public int getUserId() {
                return userId;
            }
        }
    }
}
