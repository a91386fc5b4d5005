/*
 * Describes one group rule with ids for the commodity, group course and group info, a people
 * count, a hot flag and several price-like values. Balance, discount and every price are strings,
 * so any arithmetic on them needs parsing first.
 */
package com.galrelor.bean;

public class GroupRuleBean {

    private String balance;
    private String color;
    private int commodityId;
    private String currency;
    private String discount;
    private int groupCourseId;
    private int groupInfoId;
    private String groupPrice;
    /**
     * Read through getHot rather than isHot; defaults to false when never set.
     */
    private boolean hot;
    private int id;
    private String originalPrice;
    private int peopleSum;
    private String price;

    public String getBalance() {
        return balance;
    }

    public String getColor() {
        return color;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDiscount() {
        return discount;
    }

    public int getGroupCourseId() {
        return groupCourseId;
    }

    public int getGroupInfoId() {
        return groupInfoId;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public boolean getHot() {
        return hot;
    }

    public int getId() {
        return id;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public int getPeopleSum() {
        return peopleSum;
    }

    public String getPrice() {
        return price;
    }
}
