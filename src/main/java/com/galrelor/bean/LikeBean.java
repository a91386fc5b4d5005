/*
 * Carries only a numeric result code, which reads 0 when unset.
 */
package com.galrelor.bean;

public class LikeBean {

    private int code;

    public int getCode() {
        return code;
    }
}
