/*
 * Holds a comment response: code, flag and message, plus one DataBean that pairs a single
 * CommentInfoBean with a list of SonCommentsBean entries. Unlike the balance and partner beans, it
 * has no isTrainee or isSmallvip fields. The two inner comment types carry the same eight fields
 * under the same names. They differ only in the type of sonComment, which is Object in
 * CommentInfoBean and String in SonCommentsBean. Access is through plain getters and setters with
 * no checks, so unset ints read 0 and references null.
 */
package com.galrelor.bean;

import java.io.Serializable;
import java.util.List;

public class SonCommentBean implements Serializable {

    private int code;
    private boolean flag;
    private String message;
    /**
     * Null until setData is called. Both the lead comment and the list sit under it, so one null
     * check covers both.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private CommentInfoBean commentInfo;
        /**
         * Stored and returned as the same list reference, with no copy. An absent list reads null,
         * not empty, so iterate only after a null check.
         */
        private List<SonCommentsBean> sonComments;

        public CommentInfoBean getCommentInfo() {
            return commentInfo;
        }

        public void setCommentInfo(CommentInfoBean commentInfo) {
            this.commentInfo = commentInfo;
        }

        public List<SonCommentsBean> getSonComments() {
            return sonComments;
        }

        public void setSonComments(List<SonCommentsBean> sonComments) {
            this.sonComments = sonComments;
        }

        /**
         * Has the same fields as SonCommentsBean but shares no supertype with it, so one method
         * cannot read both without overloading or copying.
         */
        public static class CommentInfoBean {

            /**
             * The id is an int, so an absent id reads 0 and cannot be told apart from a real id of
             * 0.
             */
            private int id;
            private String userProfileUrl;
            private String userNikName;
            private String updateTime;
            private String commentContent;
            /**
             * isToTop is an int rather than a boolean, so tests against it compare numbers.
             */
            private int isToTop;
            private int commentSum;
            /**
             * Typed Object, so its runtime type depends on whatever was set. Callers must check it
             * with instanceof before casting.
             */
            private Object sonComment;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUserProfileUrl() {
                return userProfileUrl;
            }

            public void setUserProfileUrl(String userProfileUrl) {
                this.userProfileUrl = userProfileUrl;
            }

            public String getUserNikName() {
                return userNikName;
            }

            public void setUserNikName(String userNikName) {
                this.userNikName = userNikName;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public int getIsToTop() {
                return isToTop;
            }

            public void setIsToTop(int isToTop) {
                this.isToTop = isToTop;
            }

            public int getCommentSum() {
                return commentSum;
            }

            public void setCommentSum(int commentSum) {
                this.commentSum = commentSum;
            }

            public Object getSonComment() {
                return sonComment;
            }

            public void setSonComment(Object sonComment) {
                this.sonComment = sonComment;
            }
        }

        public static class SonCommentsBean {

            private int id;
            private String userProfileUrl;
            private String userNikName;
            private String updateTime;
            private String commentContent;
            private int isToTop;
            private int commentSum;
            /**
             * Here the same name is a String, so a value set on CommentInfoBean.sonComment cannot
             * be copied across without a cast or conversion.
             */
            private String sonComment;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUserProfileUrl() {
                return userProfileUrl;
            }

            public void setUserProfileUrl(String userProfileUrl) {
                this.userProfileUrl = userProfileUrl;
            }

            public String getUserNikName() {
                return userNikName;
            }

            public void setUserNikName(String userNikName) {
                this.userNikName = userNikName;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public int getIsToTop() {
                return isToTop;
            }

            public void setIsToTop(int isToTop) {
                this.isToTop = isToTop;
            }

            public int getCommentSum() {
                return commentSum;
            }

            public void setCommentSum(int commentSum) {
                this.commentSum = commentSum;
            }

            public String getSonComment() {
                return sonComment;
            }

            public void setSonComment(String sonComment) {
                this.sonComment = sonComment;
            }
        }
    }
}
