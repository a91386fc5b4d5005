/*
 * Holds a list of users to invite, each with an avatar, nickname, user id and an invited flag.
 */
package com.galrelor.bean;

import java.util.ArrayList;

public class GroupInviteBean {

    private ArrayList<Users> users;

    public ArrayList<Users> getUsers() {
        return users;
    }

    public static class Users {

        private String avatarUrl;
        /**
         * The only mutable field: setInvited changes it on the shared Users object, and it is read
         * back through getInvited, not isInvited.
         */
        private boolean invited;
        private String nickName;
        private int userId;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public boolean getInvited() {
            return invited;
        }

        public void setInvited(boolean invited) {
            this.invited = invited;
        }

        public String getNickName() {
            return nickName;
        }

        public int getUserId() {
            return userId;
        }
    }
}
