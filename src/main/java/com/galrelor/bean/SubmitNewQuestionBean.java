/*
 * code is a boxed Integer, so it reads null, not 0, when unset.
 */
package com.galrelor.bean;

public class SubmitNewQuestionBean {

    private Integer code;

    public Integer getCode() {
        return code;
    }
}
