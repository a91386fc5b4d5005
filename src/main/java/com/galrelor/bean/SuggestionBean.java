/*
 * Holds only an int code, which reads 0 when never assigned.
 */
package com.galrelor.bean;

public class SuggestionBean {

    private int code;

    public int getCode() {
        return code;
    }
}
