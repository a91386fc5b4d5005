/*
 * Holds a page of StuComment entries with pageSum and total; each comment carries an avatar
 * address, text, createTime and nickName.
 */
package com.galrelor.bean;

import java.util.List;

public class DiaryComment {

    private List<StuComment> comments;
    private int pageSum;
    /**
     * total and pageSum are ints as sent; this class does not relate them to the size of comments.
     */
    private int total;

    public List<StuComment> getComments() {
        return comments;
    }

    public int getPageSum() {
        return pageSum;
    }

    public int getTotal() {
        return total;
    }

    public static class StuComment {

        private String avatarUrl;
        private String content;
        private String createTime;
        private String nickName;

        public String getAvatarUrl() {
            return avatarUrl;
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
    }
}
