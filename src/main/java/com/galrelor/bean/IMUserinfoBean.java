/*
 * Holds a code and a list of user profile entries, each with an avatar URL, a mark URL and a
 * nickname; the list stays null when not filled, so check it before indexing.
 */
package com.galrelor.bean;

import java.util.List;

public class IMUserinfoBean {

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
        private String markUrl;
        private String nickName;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getMarkUrl() {
            return markUrl;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
