/*
 * Carries only a numeric result code, which reads 0 when absent.
 */
package com.galrelor.bean;

public class PushBean {

    private int code;

    public int getCode() {
        return code;
    }
}
