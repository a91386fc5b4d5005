/*
 * Pairs an int type with a DataBean carrying content, ids, a user name and a question count; type
 * lets callers decide how to read data.
 */
package com.galrelor.bean;

public class LivePenetrateBean {

    private DataBean data;
    private int type;

    public DataBean getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public static class DataBean {

        private String content;
        private String id;
        /**
         * questionSum defaults to 0 when absent, which looks the same as a real zero.
         */
        private int questionSum;
        private String userName;
        private String liveId;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public int getQuestionSum() {
            return questionSum;
        }

        public String getUserName() {
            return userName;
        }

        public String getLiveId() {
            return liveId;
        }
    }
}
