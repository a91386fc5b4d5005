package com.galrelor.bean;

import java.util.List;

public class ReadOrderBean {

    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public static class Order {

        private String buyTime;
        private String courseName;
        private String coursePicture;
        private String currency;
        private int groupInfoId;
        private String orderNo;
        private String price;
        private int status;

        public String getBuyTime() {
            return buyTime;
        }

        public void setBuyTime(String buyTime) {
            this.buyTime = buyTime;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCoursePicture() {
            return coursePicture;
        }

        public void setCoursePicture(String coursePicture) {
            this.coursePicture = coursePicture;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public int getGroupInfoId() {
            return groupInfoId;
        }

        public void setGroupInfoId(int groupInfoId) {
            this.groupInfoId = groupInfoId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
