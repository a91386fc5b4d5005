package com.galrelor.bean;

public class QaQuziPayBean {

    private String price;
    private String banlace;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBanlace() {
        return banlace;
    }

    public void setBanlace(String banlace) {
        this.banlace = banlace;
    }
}
