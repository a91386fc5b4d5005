package com.galrelor.bean;

import java.util.ArrayList;

public class LearnGroupDetailsBean {

    private ArrayList<Member> members;

    public ArrayList<Member> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<Member> members) {
        this.members = members;
    }

    public static class Member {

        private String avatarUrl;
        private int credit;
        private boolean leader;
        private String nickName;
        private String totalLearn;
        private int userId;
        private String todayLearn;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public boolean getLeader() {
            return leader;
        }

        public void setLeader(boolean leader) {
            this.leader = leader;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTotalLearn() {
            return totalLearn;
        }

        public void setTotalLearn(String totalLearn) {
            this.totalLearn = totalLearn;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getTodayLearn() {
            return todayLearn;
        }

        public void setTodayLearn(String todayLearn) {
            this.todayLearn = todayLearn;
        }
    }
}
