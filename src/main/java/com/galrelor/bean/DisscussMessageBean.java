/*
 * Wraps discussion messages: a numeric code beside a data object whose records list holds one
 * entry per message, with the author's id, nickname and avatars, the text, the time and a
 * concerned flag. Only concerned can change after loading, through setConcerned.
 */
package com.galrelor.bean;

import java.util.List;

public class DisscussMessageBean {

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
         * Stays null when never assigned, so check it before iterating.
         */
        private List<DataBean.RecordsBean> records;

        public List<DataBean.RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            private String avatarUrl;
            /**
             * An int, so a missing value reads as 0; setConcerned overwrites it on the shared
             * record, and every list holding that record sees the new value.
             */
            private int concerned;
            private String content;
            private String createTime;
            private String nickName;
            private int userId;
            private String videoAvatar;

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public int getConcerned() {
                return concerned;
            }

            public void setConcerned(int concerned) {
                this.concerned = concerned;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getNickName() {
                return nickName;
            }

            public int getUserId() {
                return userId;
            }

            public String getVideoAvatar() {
                return videoAvatar;
            }
        }
    }
}
