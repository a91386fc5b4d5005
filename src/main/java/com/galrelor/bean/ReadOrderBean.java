/*
 * Holds a list of orders, each with course name and picture, buy time, currency, price, order
 * number, a groupInfoId and an int status.
 */
package com.galrelor.bean;

import java.util.List;

public class ReadOrderBean {

    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }

    public static class Order {

        private String buyTime;
        private String courseName;
        private String coursePicture;
        private String currency;
        private int groupInfoId;
        private String orderNo;
        /**
         * price and currency are separate strings, so showing an amount means combining them;
         * buyTime is likewise unparsed text.
         */
        private String price;
        /**
         * status is an int code that reads 0 when absent.
         */
        private int status;

        public String getBuyTime() {
            return buyTime;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCoursePicture() {
            return coursePicture;
        }

        public String getCurrency() {
            return currency;
        }

        public int getGroupInfoId() {
            return groupInfoId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }
    }
}
