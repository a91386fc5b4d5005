/*
 * Holds a result as an int code and a message string, both read-only.
 */
package com.galrelor.bean;

public class ExchangeWelfareBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
