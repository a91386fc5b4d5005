/*
 * Read-only holder for a list of entries reached through getData().getSelfExamList(). Each entry
 * has two URL strings, linkUrl and profileUrl, and nothing else.
 */
package com.galrelor.bean;

import java.util.List;

public class SelfTestBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The list reads null when never assigned, so check it for null before iterating.
         */
        private List<DataBean.SelfExamListBean> selfExamList;

        public List<DataBean.SelfExamListBean> getSelfExamList() {
            return selfExamList;
        }

        public static class SelfExamListBean {

            private String linkUrl;
            private String profileUrl;

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getProfileUrl() {
                return profileUrl;
            }
        }
    }
}
