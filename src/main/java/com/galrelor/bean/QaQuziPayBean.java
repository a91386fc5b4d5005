/*
 * Read-only pair of price and banlace, both strings kept exactly as received.
 */
package com.galrelor.bean;

public class QaQuziPayBean {

    private String price;
    private String banlace;

    public String getPrice() {
        return price;
    }

    public String getBanlace() {
        return banlace;
    }
}
