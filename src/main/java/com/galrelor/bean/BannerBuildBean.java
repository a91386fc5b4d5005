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
}
