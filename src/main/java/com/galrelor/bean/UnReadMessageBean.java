/*
 * data is typed Object, so callers must check its runtime type before casting.
 */
package com.galrelor.bean;

public class UnReadMessageBean {

    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
