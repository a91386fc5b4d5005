/*
 * Carries just an int code, which reads 0 when never assigned.
 */
package com.galrelor.bean;

public class UploadBean {

    private int code;

    public int getCode() {
        return code;
    }
}
