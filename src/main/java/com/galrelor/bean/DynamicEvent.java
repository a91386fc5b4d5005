/*
 * Carries one DynamicLearnBean.Article in a public field set by the constructor.
 */
package com.galrelor.bean;

public class DynamicEvent {
    public DynamicLearnBean.Article data;
    public DynamicEvent(DynamicLearnBean.Article data) {
        this.data = data;
    }
}
