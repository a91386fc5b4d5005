/*
 * Carries one bannerUrl string and nothing else.
 */
package com.galrelor.bean;

public class BannerBuildBean {

    private String bannerUrl;

    public String getBannerUrl() {
        return bannerUrl;
    }
}
