/*
 * Carries the member list of a group, each Member giving avatar, nickname, user id, credit, a
 * leader flag and learning totals for today and overall.
 */
package com.galrelor.bean;

import java.util.ArrayList;

public class LearnGroupDetailsBean {

    /**
     * Null if the list was never assigned, so callers should check it before iterating.
     */
    private ArrayList<Member> members;

    public ArrayList<Member> getMembers() {
        return members;
    }

    public static class Member {

        private String avatarUrl;
        private int credit;
        private boolean leader;
        private String nickName;
        /**
         * Learning totals are strings, not numbers, so they are shown or parsed exactly as
         * received.
         */
        private String totalLearn;
        private int userId;
        private String todayLearn;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getCredit() {
            return credit;
        }

        public boolean getLeader() {
            return leader;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTotalLearn() {
            return totalLearn;
        }

        public int getUserId() {
            return userId;
        }

        public String getTodayLearn() {
            return todayLearn;
        }
    }
}
