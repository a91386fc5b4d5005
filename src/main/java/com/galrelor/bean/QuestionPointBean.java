/*
 * A code plus one data string; nothing here parses the string.
 */
package com.galrelor.bean;

public class QuestionPointBean {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
