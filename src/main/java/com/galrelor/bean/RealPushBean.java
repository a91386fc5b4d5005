/*
 * Mutable triple of batchNumber, from and type strings, each with a setter, so it can be built or
 * adjusted field by field.
 */
package com.galrelor.bean;

public class RealPushBean {

    /**
     * All three fields start null.
     */
    private String batchNumber;
    private String from;
    private String type;

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
