/*
 * Holds a code and an ordered list of RankDate entries, each a user with avatar, level image URL,
 * nickname, id and credit.
 */
package com.galrelor.bean;

import java.util.ArrayList;

public class LearnRankBean {

    private int code;
    /**
     * Entries keep the order they arrive in; this class does no sorting by credit.
     */
    private ArrayList<RankDate> data;

    public int getCode() {
        return code;
    }

    public ArrayList<RankDate> getData() {
        return data;
    }

    public static class RankDate {

        private String avatarUrl;
        private int credit;
        private String levelUrl;
        private String nickName;
        private int userId;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getCredit() {
            return credit;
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
