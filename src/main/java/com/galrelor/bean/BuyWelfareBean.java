/*
 * Holds one welfare record: course and item names, getTime and sentTime strings, and an int
 * status.
 */
package com.galrelor.bean;

public class BuyWelfareBean {

    private String courseName;
    private String getTime;
    private String name;
    private String sentTime;
    private int status;

    public String getCourseName() {
        return courseName;
    }

    /**
     * The getter is named getGetTime because the field is getTime.
     */
    public String getGetTime() {
        return getTime;
    }

    public String getName() {
        return name;
    }

    public String getSentTime() {
        return sentTime;
    }

    public int getStatus() {
        return status;
    }
}
