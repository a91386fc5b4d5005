/*
 * Holds a code and a list of users, each with an avatar URL, a nickname and a userId kept as a
 * string, unlike the int user ids in the other beans here.
 */
package com.galrelor.bean;

import java.util.List;

public class IMInviteBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String avatarUrl;
        private String nickName;
        private String userId;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserId() {
            return userId;
        }
    }
}
