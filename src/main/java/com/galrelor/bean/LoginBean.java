/*
 * Result of a login call: a code, a message, and a DataBean with a numeric id, a token string and
 * a string userId.
 */
package com.galrelor.bean;

public class LoginBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * id and userId are separate fields of different types; neither is derived from the other
         * here.
         */
        private int id;
        private String token;
        private String userId;

        public int getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }
    }
}
