/*
 * Holds a code and a list of comments. Each comment has an id, text, author name and picture,
 * update time, commentSum, isToTop, and at most one sonComment.
 */
package com.galrelor.bean;

import java.util.List;

public class CommentTopBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String commentContent;
        /**
         * commentSum is an int as sent and is not checked against sonComment.
         */
        private int commentSum;
        private int id;
        private int isToTop;
        /**
         * A single object, not a list, so only one nested comment travels with each entry; it is
         * null when the key is absent.
         */
        private DataBean.SonCommentBean sonComment;
        private String updateTime;
        private String userNikName;
        private String userProfileUrl;

        public String getCommentContent() {
            return commentContent;
        }

        public int getCommentSum() {
            return commentSum;
        }

        public int getId() {
            return id;
        }

        public int getIsToTop() {
            return isToTop;
        }

        public DataBean.SonCommentBean getSonComment() {
            return sonComment;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserNikName() {
            return userNikName;
        }

        public String getUserProfileUrl() {
            return userProfileUrl;
        }

        /**
         * Repeats four of the parent's fields but has no id, commentSum or isToTop, and no further
         * nesting.
         */
        public static class SonCommentBean {

            private String commentContent;
            private String updateTime;
            private String userNikName;
            private String userProfileUrl;

            public String getCommentContent() {
                return commentContent;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUserNikName() {
                return userNikName;
            }

            public String getUserProfileUrl() {
                return userProfileUrl;
            }
        }
    }
}
