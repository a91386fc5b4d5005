/*
 * Holds a code and a paged result: page.total, and rows in which each row groups a date with the
 * videos listed under it. Each video entry has a videoId, name, avatar, introduction, play amount
 * and length.
 */
package com.galrelor.bean;

import java.util.ArrayList;
import java.util.List;

public class CollectionListBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private DataBean.PageBean page;
        /**
         * Declared as ArrayList, not List. Gson builds an ArrayList for it, and callers can hand
         * it straight to APIs that ask for an ArrayList.
         */
        private ArrayList<DataBean.RowsBean> rows;

        public DataBean.PageBean getPage() {
            return page;
        }

        public ArrayList<DataBean.RowsBean> getRows() {
            return rows;
        }

        public static class PageBean {

            /**
             * total comes from the page object and is separate from the number of rows in this
             * answer.
             */
            private int total;

            public int getTotal() {
                return total;
            }
        }

        public static class RowsBean {

            private String date;
            private List<DataBean.RowsBean.UserCollectionListBean> userCollectionList;

            public String getDate() {
                return date;
            }

            public List<DataBean.RowsBean.UserCollectionListBean> getUserCollectionList() {
                return userCollectionList;
            }

            public static class UserCollectionListBean {

                private String avatar;
                private String briefIntroduction;
                private String name;
                /**
                 * playAmount and videoTime are strings while videoId is an int; no conversion
                 * happens here.
                 */
                private String playAmount;
                private int videoId;
                private String videoTime;

                public String getAvatar() {
                    return avatar;
                }

                public String getBriefIntroduction() {
                    return briefIntroduction;
                }

                public String getName() {
                    return name;
                }

                public String getPlayAmount() {
                    return playAmount;
                }

                public int getVideoId() {
                    return videoId;
                }

                public String getVideoTime() {
                    return videoTime;
                }
            }
        }
    }
}
