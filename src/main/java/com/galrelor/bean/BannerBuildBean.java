package com.galrelor.bean;

public class BannerBuildBean {

    private String bannerUrl;
    private String briefUrl;
    private int id;
    private String price;
    private String period;

    public BannerBuildBean(String bannerUrl, String briefUrl, String price, String period, int id) {
        this.bannerUrl = bannerUrl;
        this.briefUrl = briefUrl;
        this.price = price;
        this.period = period;
        this.id = id;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBriefUrl() {
        return briefUrl;
    }

    public void setBriefUrl(String briefUrl) {
        this.briefUrl = briefUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
