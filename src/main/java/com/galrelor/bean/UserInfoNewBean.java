/*
 * isTrainee is a boxed Integer, so unboxing it while it is null throws a NullPointerException.
 */
package com.galrelor.bean;

public class UserInfoNewBean {

    private int code;
    private Integer isTrainee;

    public int getCode() {
        return code;
    }

    public Integer getIsTrainee() {
        return isTrainee;
    }
}
