/*
 * Holds a code and a list of users, each with an id, a tutorId, profile text and an isConcerned
 * flag.
 */
package com.galrelor.bean;

import java.util.List;

public class AttentionFansBean {

    private int code;
    /**
     * Null when the JSON has no data key.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String avatarUrl;
        private int id;
        private String introduction;
        /**
         * An int as sent, not a boolean; callers compare its value themselves.
         */
        private int isConcerned;
        private String nickName;
        private int tutorId;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getId() {
            return id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getIsConcerned() {
            return isConcerned;
        }

        public String getNickName() {
            return nickName;
        }

        public int getTutorId() {
            return tutorId;
        }
    }
}
