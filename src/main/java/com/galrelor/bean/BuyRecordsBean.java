/*
 * Holds a code and a data object whose rows list one purchase record each: name, icon, order
 * number, pay mode, pay and expiry times, and price.
 */
package com.galrelor.bean;

import java.util.List;

public class BuyRecordsBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when data has no rows key; an empty JSON array gives an empty list.
         */
        private List<DataBean.RowsBean> rows;

        public List<DataBean.RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            /**
             * Every field is a string as sent, so callers show or parse the times and the price
             * themselves.
             */
            private String expireTime;
            private String iconUrl;
            private String name;
            private String orderNo;
            private String payMode;
            private String payTime;
            private String price;

            public String getExpireTime() {
                return expireTime;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getName() {
                return name;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getPayMode() {
                return payMode;
            }

            public String getPayTime() {
                return payTime;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
