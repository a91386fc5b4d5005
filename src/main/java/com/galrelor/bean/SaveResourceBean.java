/*
 * Exposes a single int code, which reads 0 by default because the class never assigns it.
 */
package com.galrelor.bean;

public class SaveResourceBean {

    private int code;

    public int getCode() {
        return code;
    }
}
