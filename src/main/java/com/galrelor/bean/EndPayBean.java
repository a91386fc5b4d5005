/*
 * Carries only an int code, which reads 0 when never assigned.
 */
package com.galrelor.bean;

public class EndPayBean {

    private int code;

    public int getCode() {
        return code;
    }
}
