/*
 * Holds only a code and a message; Gson ignores any other key in the body.
 */
package com.galrelor.bean;

public class CommentSubmitBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
